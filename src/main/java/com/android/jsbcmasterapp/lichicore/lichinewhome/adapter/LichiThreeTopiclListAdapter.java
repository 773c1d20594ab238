/*
 * setData replaces the rows (a null list becomes an empty one) and the topic they belong to, then
 * redraws everything. Each row is inflated from lichi_three_topic_list_item. Binding sets the
 * title and a tap listener that routes the article with its row position.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.model.NewsListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The article titles of the topic centred in the three-topic carousel (LichiSlideThreeTopicItem),
 * one row each; a tap opens the article.
 */
public class LichiThreeTopiclListAdapter extends RecyclerView.Adapter<LichiThreeTopiclListAdapter.TopicRowHolder> {

    private final Context context;
    private List<NewsListBean> list = new ArrayList<>();
    /** The topic whose articles are listed. */
    public NewsListBean parent;

    public LichiThreeTopiclListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<NewsListBean> list, NewsListBean parent) {
        // Swapping null for an empty list means getItemCount and onBindViewHolder never see null.
        this.list = list == null ? new ArrayList<NewsListBean>() : list;
        this.parent = parent;
        notifyDataSetChanged();
    }

    @Override
    public TopicRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is passed only so the row's layout params are resolved.
        return new TopicRowHolder(LayoutInflater.from(context).inflate(Res.getLayoutID("lichi_three_topic_list_item"), parent, false));
    }

    @Override
    public void onBindViewHolder(TopicRowHolder holder, final int position) {
        final NewsListBean bean = list.get(position);
        holder.tv_title.setText(bean.title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike BaseOverlayPageAdapter, the position here is 0-based. It is captured at
                // bind time, and the listener is replaced on every bind, so a recycled row always
                // routes the article it currently shows.
                bean.setPosInList(position).Route(context, bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class TopicRowHolder extends RecyclerView.ViewHolder {
        final TextView tv_title;

        TopicRowHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(Res.getWidgetID("tv_title"));
        }
    }
}
