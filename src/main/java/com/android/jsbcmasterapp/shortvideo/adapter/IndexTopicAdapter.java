/*
 * Shows short-video topics as tappable labels. Tapping one opens CommonActivity hosting
 * ShortVideoFragment, with the topic's title and id as extras. setTopics keeps the caller's list
 * by reference and redraws every row; a null list counts as empty.
 */
package com.android.jsbcmasterapp.shortvideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.common.CommonActivity;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.shortvideo.ShortVideoFragment;
import com.android.jsbcmasterapp.shortvideo.model.ShortVideoTopicBean;
import com.android.jsbcmasterapp.utils.ActivityRedirectUtils;
import com.android.jsbcmasterapp.utils.Utils;

import demo.android.com.devlib.ShapeTextview;

import java.util.List;

public class IndexTopicAdapter extends BaseViewHolderAdapter {

    public List<ShortVideoTopicBean> topics;

    /**
     * Stores the reference rather than a copy, so later edits to the same list appear only after
     * another notify.
     */
    public void setTopics(List<ShortVideoTopicBean> topics) {
        this.topics = topics;
        notifyDataSetChanged();
    }

    public IndexTopicAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopicViewHolder(context, View.inflate(context, Res.getLayoutID("index_topic_item"), null));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.refreshUi(position, topics.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, so nothing is bound before setTopics is called.
        return topics == null ? 0 : topics.size();
    }

    /**
     * One topic label per row. The background is styled once when the holder is built, and the
     * text and click target are set on each bind.
     */
    class TopicViewHolder extends BaseViewHolder {

        private ShapeTextview topic_tv;

        public TopicViewHolder(Context context, View itemView) {
            super(context, itemView);
            removeLine();
            topic_tv = (ShapeTextview) getView(itemView, Res.getWidgetID("topic_tv"));
            // The fill colour and corner size are fixed at creation; the dp value is converted to
            // pixels for the current screen.
            topic_tv.setBgStyle(Color.parseColor("#eeeeee"), Utils.dip2px(context, 64), 0, 0);
        }

        @Override
        public void refreshUi(int position, BaseBean data) {
            final ShortVideoTopicBean topic = (ShortVideoTopicBean) data;
            topic_tv.setText(topic.title);
            // The listener is replaced on every bind so that a recycled row opens the topic it now
            // shows, not the one it showed before.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityRedirectUtils.startActivity(context, new Intent(context, CommonActivity.class)
                        .putExtra("fragment_path", ShortVideoFragment.class.getName())
                        .putExtra("topicName", topic.title)
                        .putExtra("topicId", topic.id)
                    );
                }
            });
        }
    }

}
