/*
 * Shows a row of channel tabs and keeps exactly one of them highlighted. Each tab's click goes
 * through its view holder to the listener made here. That listener stores the new selected index,
 * rebinds every tab so the highlight moves, and then passes the position on to the optional
 * outside nodeTabSelectListener.
 */
package com.android.jsbcmasterapp.navitems.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.model.ChannelItem;

import java.util.List;

public class NodesTabsAdapter extends BaseViewHolderAdapter {

    Context context;
    /**
     * Position of the highlighted tab; it starts at 0, so the first tab is highlighted before any
     * click.
     */
    public int selectIndex;
    public NodesTabsViewHolder.OnNodeTabSelectListener nodeTabSelectListener;
    /**
     * Channel data bound by position; while it is null the adapter reports no items.
     */
    public List<ChannelItem> list;


    public NodesTabsAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NodesTabsViewHolder(context, View.inflate(context, Res.getLayoutID("nodes_tabs_item"),
                null), new NodesTabsViewHolder.OnNodeTabSelectListener() {
            @Override
            public void onNodeTabSelect(int position) {
                // The index is stored before notifyDataSetChanged so that the rebind compares each
                // row against the new selection.
                selectIndex = position;
                notifyDataSetChanged();
                if (nodeTabSelectListener != null)
                    nodeTabSelectListener.onNodeTabSelect(position);
            }
        });
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ((NodesTabsViewHolder) holder).refreshUi(position, list.get(position), selectIndex);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
