/*
 * Binds one channel tab: it sets the channel name and picks a rounded background (4dp corners) and
 * text colour depending on whether the tab is the selected one. A click reports the position
 * stored at the last three-argument refreshUi call to the listener given by the adapter. The
 * holder decides nothing about selection itself, because the adapter passes in the selected index
 * on every bind.
 */
package com.android.jsbcmasterapp.navitems.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.ChannelItem;
import com.android.jsbcmasterapp.utils.AppSettingConfig;
import com.android.jsbcmasterapp.utils.Utils;

import demo.android.com.devlib.ShapeTextview;
import demo.android.com.devlib.utils.DevConfig;

public class NodesTabsViewHolder extends BaseViewHolder {

    ShapeTextview nodes_tabs_textview;

    /**
     * Position of the current binding, read by the click listener so that a reused holder reports
     * its current row rather than the one it was created for.
     */
    int position;

    public NodesTabsViewHolder(Context context, View view, OnNodeTabSelectListener nodeTabSelectListener) {
        super(context, view);
        this.removeLine();
        nodes_tabs_textview = (ShapeTextview) view.findViewById(Res
                .getWidgetID("nodes_tabs_textview"));

        nodes_tabs_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nodeTabSelectListener != null)
                    nodeTabSelectListener.onNodeTabSelect(position);
            }
        });

    }


    public void refreshUi(int position, BaseBean bean, int selectIndex) {
        this.position = position;
        refreshUi(position, bean);
        // The selected tab gets a coloured fill with white text. If DevConfig.isFilter is set, the
        // colour comes from a resource. Otherwise it is the configured line colour, and if that is
        // empty it falls back to the RGB value 245,67,67. Color.parseColor throws
        // IllegalArgumentException for a non-empty string it cannot parse.
        if (position == selectIndex) {
            if (DevConfig.isFilter) {
                nodes_tabs_textview.setBgStyle(Res.getColor("list_news_title_light"), Utils.dip2px(context, 4), 0, 0);
            } else {
                if (!TextUtils.isEmpty(AppSettingConfig.sLineColor))
                    nodes_tabs_textview.setBgStyle(Color.parseColor(AppSettingConfig.sLineColor), Utils.dip2px(context, 4), 0, 0);
                else
                    nodes_tabs_textview.setBgStyle(245, 67, 67, Utils.dip2px(context, 4), 0, 0);
            }
            nodes_tabs_textview.setTextColor(Color.WHITE);
        } else {
            // Unselected tabs get a fixed light fill with grey text, which resets any highlight
            // left from an earlier binding of this recycled holder.
            nodes_tabs_textview.setBgStyle(Color.parseColor("#F8F9F9"), Utils.dip2px(context, 4), 0, 0);
            nodes_tabs_textview.setTextColor(Color.parseColor("#8A8C8F"));
        }
    }

    @Override
    public void refreshUi(int position, BaseBean bean) {
        ChannelItem item = (ChannelItem) bean;
        nodes_tabs_textview.setText(item.getName());
    }

    public interface OnNodeTabSelectListener {
        void onNodeTabSelect(int position);
    }

}
