/*
 * Shows a horizontal strip of video recommendations inside one feed row. The constructor sets a
 * horizontal layout on the inner RecyclerView and attaches a single
 * LichiVideoRecommandViewHolderAdapter, which refreshUi then fills.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.LichiVideoRecommandViewHolderAdapter;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ViewTool;

import java.util.ArrayList;
import java.util.List;

public class LichiVideoRecommandViewHolder extends BaseViewHolder {
    private RecyclerView video_recycleview;
    private LichiVideoRecommandViewHolderAdapter adapter;

    public LichiVideoRecommandViewHolder(Context context, View itemView) {
        super(context, itemView);
        video_recycleview = (RecyclerView) getView(itemView, Res.getWidgetID("video_recycleview"));
        ViewTool.setListviewStyleHorizontal(context, video_recycleview);
        adapter = new LichiVideoRecommandViewHolderAdapter(context);
        video_recycleview.setAdapter(adapter);
    }

    /**
     * The list handed to the inner adapter is four newly constructed NewsListBean objects; neither
     * position nor data is read, so each bind supplies the same four blank entries.
     */
    @Override
    public void refreshUi(int position, BaseBean data) {
        List<NewsListBean> list = new ArrayList<>();
        list.add(new NewsListBean());
        list.add(new NewsListBean());
        list.add(new NewsListBean());
        list.add(new NewsListBean());

        adapter.setData(list);
    }
}
