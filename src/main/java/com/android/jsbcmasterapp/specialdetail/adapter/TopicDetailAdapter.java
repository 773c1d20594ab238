package com.android.jsbcmasterapp.specialdetail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.adapter.NewDetailRecommdAdapter;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.specialdetail.TopicDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Grouped list of a topic: for each child channel its title row (a TopicDetailBean with isTitle)
 * and, while the group is expanded, its articles (topicList, ending with the 90001 "more" item
 * when the channel has more). Articles are shown by the holders of the news list; tapping a title
 * row folds or unfolds its group.
 */
public class TopicDetailAdapter extends NewDetailRecommdAdapter {

    private static final int TYPE_TITLE = -10;

    private final Context context;
    private final List<NewsListBean> groups;

    public TopicDetailAdapter(Context context, List<NewsListBean> groups) {
        super(context);
        this.context = context;
        this.groups = groups;
        rebuild();
    }

    /**
     * Flattens the groups into the rows shown: each title, then its articles when expanded.
     */
    private void rebuild() {
        ArrayList<NewsListBean> rows = new ArrayList<>();
        if (groups != null) {
            for (NewsListBean group : groups) {
                if (group == null) {
                    continue;
                }
                rows.add(group);
                if (group instanceof TopicDetailBean && ((TopicDetailBean) group).isExpanded()
                        && ((TopicDetailBean) group).topicList != null) {
                    rows.addAll(((TopicDetailBean) group).topicList);
                }
            }
        }
        list = rows;
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).isTitle ? TYPE_TITLE : super.getItemViewType(position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {
            return new TitleHolder(context, View.inflate(context, Res.getLayoutID("topic_detail_title_item"), null));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    private class TitleHolder extends BaseViewHolder {
        private final TextView topic_title;

        TitleHolder(Context context, View view) {
            super(context, view);
            topic_title = (TextView) view.findViewById(Res.getWidgetID("topic_title"));
        }

        @Override
        public void refreshUi(int position, BaseBean bean) {
            final TopicDetailBean group = (TopicDetailBean) bean;
            topic_title.setText(group.title);
            topic_title.setSelected(group.isExpanded());
            topic_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    group.setExpanded(!group.isExpanded());
                    rebuild();
                    notifyDataSetChanged();
                }
            });
        }
    }
}
