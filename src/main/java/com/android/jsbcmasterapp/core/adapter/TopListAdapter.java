package com.android.jsbcmasterapp.core.adapter;

import android.content.Context;

import com.android.jsbcmasterapp.adapter.NewsAdapter;
import com.android.jsbcmasterapp.model.NewsListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The news of a top list (TopListHolder: the item's extraJsonBean.list), each shown by the list
 * holder of its showType and routed by it on a tap.
 */
public class TopListAdapter extends NewsAdapter {

    public TopListAdapter(Context context) {
        super(context);
    }

    /**
     * Shows a copy of data (null: nothing).
     */
    public void setData(List<NewsListBean> data) {
        list = data == null ? new ArrayList<NewsListBean>() : new ArrayList<>(data);
        notifyDataSetChanged();
    }
}
