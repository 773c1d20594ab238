/*
 * Binds a topic card: a title, an optional footer badge, a "more" row and a vertical inner list of
 * the topic's entries. The constructor looks up the views and gives the inner RecyclerView a
 * vertical layout and its own LichiTopicViewHolderItemAdapter once, so each later refreshUi only
 * swaps data into that adapter. refreshUi casts the bound BaseBean to NewsListBean and wires the
 * "more" row to route through that bean with the bound position.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.LichiTopicViewHolderItemAdapter;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ViewTool;

public class LichiTopicViewHolder extends BaseViewHolder {
    private RelativeLayout rl_more;
    private TextView tv_source;
    private TextView tv_title;
    private TextView tv_more;
    private RecyclerView recyclerView_topic;
    private LichiTopicViewHolderItemAdapter adapter;

    public LichiTopicViewHolder(Context context, View itemView) {
        super(context, itemView);
        rl_more = (RelativeLayout) getView(itemView, Res.getWidgetID("rl_more"));
        tv_source = (TextView) getView(itemView, Res.getWidgetID("tv_source"));
        tv_title = (TextView) getView(itemView, Res.getWidgetID("tv_title"));
        tv_more = (TextView) getView(itemView, Res.getWidgetID("tv_more"));
        recyclerView_topic = (RecyclerView) getView(itemView, Res.getWidgetID("recyclerView_topic"));
        ViewTool.setListviewStyleVertical(context, recyclerView_topic);
        adapter = new LichiTopicViewHolderItemAdapter(context);
        recyclerView_topic.setAdapter(adapter);
        // The tv_source background must be a GradientDrawable in the layout, otherwise this cast
        // throws ClassCastException; only its fill colour is replaced, so the shape and corners
        // come from the layout.
        GradientDrawable backgroundGradient = (GradientDrawable) tv_source.getBackground();
        int color = Color.parseColor("#ff6262");
        backgroundGradient.setColor(color);
    }

    @Override
    public void refreshUi(final int position, BaseBean data) {
        final NewsListBean newsListBean = (NewsListBean) data;
        tv_title.setText(newsListBean.title);
        // An empty or null footer hides the badge entirely instead of showing an empty coloured
        // pill.
        tv_source.setVisibility(TextUtils.isEmpty(newsListBean.footer) ? View.GONE : View.VISIBLE);
        tv_source.setText(newsListBean.footer);
        tv_more.setText(Res.getString("more") + ">");
        // With no extraJsonBean the inner adapter is not updated, so the inner list is hidden
        // rather than showing the list from this holder's previous bind.
        if (newsListBean != null && newsListBean.extraJsonBean != null) {
            adapter.setData(newsListBean.extraJsonBean.list);
            recyclerView_topic.setVisibility(View.VISIBLE);
        } else {
            recyclerView_topic.setVisibility(View.GONE);
        }
        // The listener is set again on each bind so the captured bean and position belong to the
        // current item, not to whichever item this recycled holder showed before.
        rl_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newsListBean.setPosInList(position).Route(context, newsListBean);
            }
        });
    }
}
