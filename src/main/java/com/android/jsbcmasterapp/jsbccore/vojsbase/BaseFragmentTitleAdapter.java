/*
 * Pager adapter that serves a fixed list of fragments with matching tab titles by position. The
 * page count comes from the fragment list alone.
 */
package com.android.jsbcmasterapp.jsbccore.vojsbase;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class BaseFragmentTitleAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;
    private final List<String> mTitles;

    public BaseFragmentTitleAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles may be fewer than fragments: with 2 titles and 3 fragments, position 2 gets an
        // empty title.
        return position >= mTitles.size() ? "" : mTitles.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // There is no bounds check here, so the position must be below getCount.
        return mFragments.get(position);
    }
}
