package com.android.jsbcmasterapp.user.adapter;

import android.app.Activity;

import com.android.jsbcmasterapp.adapter.NewsAdapter;

/**
 * The favourites / history list (CollectFragment): the news list adapter, whose holders show the
 * selection boxes (NewsListBean.isHistorySelectVisible / isSelected) and report to the
 * CheckAllChooseListener set with setCheckAllChooseListener.
 */
public class UserHistoryNewsAdapter extends NewsAdapter {

    public UserHistoryNewsAdapter(Activity activity) {
        super(activity);
    }
}
