/*
 * Shows a section of live entries as a nested vertical list. The constructor finds the
 * RecyclerView, styles it and attaches one VojsLiveItemAdapter for the holder's lifetime.
 * refreshUi then feeds that adapter the section's articles. If the layout has no view with that
 * id, both steps are skipped and the holder binds nothing.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.VojsBaseViewHolder;
import com.android.jsbcmasterapp.jsbccore.vojshome.adapter.VojsLiveItemAdapter;
import com.android.jsbcmasterapp.jsbccore.vojshome.model.vojshome.ChildListBean;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.utils.ViewTool;

public class VojsLiveViewHolder extends VojsBaseViewHolder {
    private RecyclerView vojs_home_live_recyclerView;
    private VojsLiveItemAdapter vojsLiveItemAdapter;

    public VojsLiveViewHolder(Context context, View itemView) {
        super(context, itemView);
        this.item = itemView;
        vojs_home_live_recyclerView = (RecyclerView) getView(itemView, Res.getWidgetID("vojs_home_live_recyclerView"));
        if (vojs_home_live_recyclerView != null) {
            vojsLiveItemAdapter = new VojsLiveItemAdapter(context);
            ViewTool.setListviewStyleVertical(context, vojs_home_live_recyclerView);
            vojs_home_live_recyclerView.setAdapter(vojsLiveItemAdapter);
        }
    }

    @Override
    public void refreshUi(int position, BaseBean data) {
        super.refreshUi(position, data);
        if (vojs_home_live_recyclerView != null) {
            ChildListBean bean = (ChildListBean) data;
            // A null or empty list hides the nested view instead of calling setData, so the
            // adapter keeps its previous items while hidden.
            if (bean.articles != null && bean.articles.size() > 0) {
                vojs_home_live_recyclerView.setVisibility(View.VISIBLE);
                vojsLiveItemAdapter.setData(bean.articles);
            } else {
                vojs_home_live_recyclerView.setVisibility(View.GONE);
            }
        }
    }
}
