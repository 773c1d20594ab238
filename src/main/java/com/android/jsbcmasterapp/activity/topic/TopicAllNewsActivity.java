/*
 * Shows a paged, pull-to-refresh list of news for one topic and channel, whose ids and title come
 * from the launching intent, and pauses or resumes the shared player along with the activity.
 * initData reads the extras, attaches a NewsAdapter and starts the first load. The XRecyclerView
 * listener then calls refreshData with false for pull-to-refresh and true for load more.
 * refreshData derives a paging cursor from the last loaded item, asks HomBiz for the next batch
 * and merges the result into mlist, which the adapter reads directly.
 */
package com.android.jsbcmasterapp.activity.topic;

import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.adapter.NewsAdapter;
import com.android.jsbcmasterapp.base.BaseCompatActivity;
import com.android.jsbcmasterapp.listener.OnHttpRequestListListener;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.PlayerUtils;
import com.android.jsbcmasterapp.utils.ViewTool;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

/**
 * @Description: 专题更多
 */
public class TopicAllNewsActivity extends BaseCompatActivity {

    private TextView tv_topbar_title;
    private XRecyclerView listview;

    private NewsAdapter adapter;
    private ArrayList<NewsListBean> mlist = new ArrayList<>();
    private String id;

    /**
     * Paging cursor sent to the server as a string; 0 asks for the first page.
     */
    private long orderIndex = 0;
    private String channelId;

    @Override
    protected int getContentViews() {
        return Res.getLayoutID("topic_allnews_layout");
    }

    @Override
    protected void initViews() {
        tv_topbar_title = (TextView) getView(Res.getWidgetID("tv_topbar_title"));
        listview = (XRecyclerView) getView(Res.getWidgetID("listview"));
        ViewTool.setListviewStyleVertical(this, listview);

    }

    @Override
    protected void initListener() {
        listview.setLoadingMoreEnabled(true);
        listview.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                refreshData(false);
            }

            @Override
            public void onLoadMore() {
                refreshData(true);
            }
        });

    }

    @Override
    protected void initData() {
        this.id = getIntent().getStringExtra("globalId_string");
        this.channelId = getIntent().getStringExtra("channelid");
        tv_topbar_title.setText(getIntent().getStringExtra("title"));
        adapter = new NewsAdapter(this);
        listview.setAdapter(adapter);
        refreshData(false);

    }

    /**
     * 刷新数据
     */

    private void refreshData(final boolean isMore) {
        // On load more with items present, the cursor comes from the last item: the orderIndex of
        // its first multi-news entry when that is positive, otherwise the item's own orderIndex.
        // For example, a first entry of 0 and an item orderIndex of 57 sends "57". A refresh or an
        // empty list resets it to 0.
        if (mlist != null && !mlist.isEmpty() && isMore) {
            NewsListBean articlesBean = mlist.get(mlist.size() - 1);
            orderIndex = articlesBean.getMultiNewsListBeanArrOrderIndex(0) > 0 ? articlesBean.getMultiNewsListBeanArrOrderIndex(0) :
                    articlesBean.orderIndex;
        } else {
            orderIndex = 0;
        }
        HomBiz.getInstance().obtainTopicMoreNews(this, id, channelId, String.valueOf(orderIndex), new OnHttpRequestListListener<NewsListBean>() {
            @Override
            public void onResult(int code, String message, final ArrayList<NewsListBean> list) {
                // Ends the refresh or load-more state, whichever isMore names, before the result
                // is checked, so the spinner stops even when nothing arrives.
                listview.refreshOrLoadMoreComplate(isMore);
                ArrayList<NewsListBean> listnews = NewsHolderUtil.setRefreshData(isMore, mlist, list);
                // Only a non-empty merged result changes mlist, so an empty or failed response
                // keeps the current items. A refresh clears the old items only when new ones have
                // arrived.
                if (listnews != null && !listnews.isEmpty()) {
                    if (!isMore) {
                        mlist.clear();
                    }
                    mlist.addAll(listnews);
                }

                // The adapter is given the same list object, so it shows later changes to mlist
                // after the next notify.
                adapter.list = mlist;
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onResume() {
        PlayerUtils.getInstance().resumePlay(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        PlayerUtils.getInstance().pausePlay(this);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // When the screen is not portrait, back only returns the player to its small screen and
        // keeps the activity open.
        if (!ViewTool.isPortraitScreen(this)) {
            PlayerUtils.getInstance().changeSmallScreen(this);
            return;
        }
        super.onBackPressed();
    }


}
