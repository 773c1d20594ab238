/*
 * Shows one "more topic news" entry whose text opens TopicAllNewsActivity for the topic in the
 * bound bean. The constructor fixes the row to the stored screen width.
 */
package com.android.jsbcmasterapp.core.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.topic.TopicAllNewsActivity;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;

/**
 * @Description:专题-- 更多专题新闻
 */
public class TopicNewsMoreHolder extends BaseViewHolder {

    View item;
    TextView morenews_tv;

    public TopicNewsMoreHolder(Context mcontext, View view) {
        super(mcontext, view);
        // item
        item = view.findViewById(Res.getWidgetID("item"));
        ViewGroup.LayoutParams params = item.getLayoutParams();
        // A view that is not yet attached can have no layout params. In that case a match-parent
        // by wrap-content set is created, and its width is then overwritten.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.width = MyApplication.width;
        item.setLayoutParams(params);
        morenews_tv = view.findViewById(Res.getWidgetID("morenews_tv"));
    }


    @Override
    public void refreshUi(int position, BaseBean baseBean) {
        final NewsListBean mBean = (NewsListBean) baseBean;
        morenews_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity gets the bean's _id as "globalId_string", getGlobalId() as
                // "channelid", and its title. The listener is replaced on each bind, so it always
                // uses the latest bean.
                startActivity(new Intent(context, TopicAllNewsActivity.class)
                        .putExtra("globalId_string", mBean._id)
                        .putExtra("channelid", mBean.getGlobalId())
                        .putExtra("title", mBean.title));
            }
        });

    }

}
