/*
 * Builds one pager fragment per ChannelItem through RedirectUtil. Before creating a fragment it
 * writes isHideSearch and the position into the item; afterwards it sets parentLevel and
 * fragmentItemIndex on the fragment and puts page flags and node theme strings into its arguments.
 * getItemPosition returns POSITION_NONE, so notifyDataSetChanged recreates every page from the
 * current list.
 */
package com.android.jsbcmasterapp.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.model.ChannelItem;
import com.android.jsbcmasterapp.utils.RedirectUtil;

import java.util.List;

/**
 * 管理页面的Adapter
 */
public class FragmentItemAdapter extends FragmentStatePagerAdapter {
    /**
     * The fragment created most recently by getItem; because the pager may create neighbouring
     * pages, this is not necessarily the one on screen.
     */
    Fragment currentFragment;
    public List<ChannelItem> list;
    public boolean isHideSearch = true;

    public FragmentItemAdapter(FragmentManager fm, List<ChannelItem> list) {
        super(fm);
        this.list = list;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * These settings are read only in getItem, so set them before pages are created or refreshed.
     */
    public boolean isHideColorBgSearch = true;
    public int parentLevel ;
    public boolean isFromActivity;
    public int pageIndex;

    @Override
    public Fragment getItem(int position) {
        ChannelItem item = list.get(position);
        item.isHideSearch = isHideSearch;
        item.index = position;
        Fragment fragment = RedirectUtil.redirectFromNode(item);
        // An existing arguments Bundle from RedirectUtil is kept and extended, not replaced.
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
            fragment.setArguments(args);
        }
        ((BaseFragment)fragment).parentLevel=parentLevel;
        ((BaseFragment)fragment).fragmentItemIndex=position;
        args.putBoolean("isFromActivity",isFromActivity);
        args.putInt("pageIndex",pageIndex);
        // Without nodeExtend no theme keys are written, and the fragment finds them absent.
        if (item.nodeExtend != null) {
            args.putString("backgroundImage", item.nodeExtend.getBackgroundImage());
            args.putString("nodeNavColor", item.nodeExtend.getNodeNavColor());
            args.putString("nodeBgColor", item.nodeExtend.getNodeBgColor());
            args.putString("nodeNavPic", item.nodeExtend.getNodeNavPic());
            args.putString("nodeCellColor", item.nodeExtend.getNodeCellColor());

        }

        currentFragment = fragment;
        return fragment;
    }



    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getName();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
