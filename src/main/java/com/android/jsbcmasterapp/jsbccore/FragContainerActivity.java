/*
 * Hosts a single fragment, supplied by a subclass, in the frame_layout container of
 * activity_fragment_container. init gets the instance from getFragment, stores it and swaps it
 * into the container with one committed replace transaction. The stored reference then lets
 * onActivityResult pass results to that fragment before the parent handles them.
 */
package com.android.jsbcmasterapp.jsbccore;

import android.content.Intent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.jsbccore.databinding.ActivityFragmentContainerBinding;
import com.android.jsbcmasterapp.jsbccore.vojsbase.BaseBindActivity;

public abstract class FragContainerActivity<F extends BaseFragment> extends BaseBindActivity<ActivityFragmentContainerBinding> {
    private F mFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void init() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // mFragment stays null until init runs, and the null check in onActivityResult allows for
        // that.
        mFragment = getFragment();
        ft.replace(R.id.frame_layout, mFragment);
        ft.commit();
    }

    /**
     * 由子类实现Fragment的初始化
     */
    public abstract F getFragment();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The fragment sees the result first, and the activity's own handling follows through
        // super.
        if (mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
