package com.android.jsbcmasterapp.tvdetail.model;

import androidx.appcompat.app.AppCompatActivity;

import com.android.jsbcmasterapp.base.BaseAssist;
import com.android.jsbcmasterapp.tvdetail.WatchTVDetailFragment;

/**
 * Helper of the TV channel page (WatchTVDetailFragment): it chooses the layout and does the
 * page's work in the fragment's lifecycle.
 */
public abstract class WatchTvDetailAssist extends BaseAssist {
    public AppCompatActivity context;
    /**
     * the channel
     */
    public String id;
    /**
     * the programme to show first (may be null)
     */
    public String globalId;
    public int articletype;
    public WatchTVDetailFragment fragment;
    /**
     * whether the page is the one shown (its pager tab is selected)
     */
    public boolean isVisibleToUser = true;

    public WatchTvDetailAssist(AppCompatActivity context, String id, String globalId) {
        this.context = context;
        this.id = id;
        this.globalId = globalId;
    }

    public void setFragment(WatchTVDetailFragment fragment) {
        this.fragment = fragment;
        this.baseFragment = fragment;
        this.isVisibleToUser = fragment.getUserVisibleHint();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
    }

    @Override
    public void onCreate() {
    }
}
