package com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.base.VojsBaseViewHolder;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.vojsbase.FragmentSearchDisplayActivity;
import com.android.jsbcmasterapp.jsbccore.vojshome.model.vojshome.ChildListBean;
import com.android.jsbcmasterapp.jsbccore.vojshome.utils.VojsClassPathUtils;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ViewTool;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of the filtered search results (VojsSearchSelectResultAdapter; layout
 * vojs_hot_activity_item_view): the section name (navInfo.nodeName), its first navInfo.showCount
 * articles (all when showCount is 0) in the list of the section's kind, the keyword highlighted,
 * and "更多", which opens the whole section (VojsCommonFragment with "data" = navInfo and "key").
 * A section without articles is hidden. The list given to the rows is an ArrayList (the radio
 * rows hand it to the player as one).
 */
public abstract class VojsSearchSectionHolder extends VojsBaseViewHolder {

    protected TextView vojs_tv_title, image_enter;
    protected RelativeLayout vojs_rl_enter;
    protected RecyclerView vojs_hot_activity_recyclerView;

    public VojsSearchSectionHolder(Context context, View itemView, String key) {
        super(context, itemView);
        keyword = key;
        vojs_tv_title = getView(itemView, R.id.vojs_tv_title);
        image_enter = getView(itemView, R.id.image_enter);
        vojs_rl_enter = getView(itemView, R.id.vojs_rl_enter);
        vojs_hot_activity_recyclerView = getView(itemView, R.id.vojs_hot_activity_recyclerView);
        vojs_hot_activity_recyclerView.setNestedScrollingEnabled(false);
        ViewTool.setListviewStyleVertical(context, vojs_hot_activity_recyclerView);
    }

    /**
     * Shows the section's articles in the list (the subclass's adapter, given the keyword).
     */
    protected abstract void showArticles(List<NewsListBean> articles);

    @Override
    public void refreshUi(int position, BaseBean data) {
        super.refreshUi(position, data);
        final ChildListBean section = (ChildListBean) data;
        List<NewsListBean> articles = section.articles;
        if (articles == null || articles.isEmpty()) {
            vojs_rl_enter.setVisibility(View.GONE);
            vojs_hot_activity_recyclerView.setVisibility(View.GONE);
            return;
        }
        vojs_rl_enter.setVisibility(View.VISIBLE);
        vojs_hot_activity_recyclerView.setVisibility(View.VISIBLE);
        int showCount = section.navInfo == null ? 0 : section.navInfo.showCount;
        if (showCount > 0 && articles.size() > showCount) {
            articles = new ArrayList<>(articles.subList(0, showCount));
        }
        vojs_tv_title.setText(section.navInfo == null ? null : section.navInfo.nodeName);
        image_enter.setText("更多");
        image_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", section.navInfo);
                bundle.putString("key", keyword);
                FragmentSearchDisplayActivity.start(context, VojsClassPathUtils.vojscommonfragment, bundle, true);
            }
        });
        showArticles(articles);
    }
}
