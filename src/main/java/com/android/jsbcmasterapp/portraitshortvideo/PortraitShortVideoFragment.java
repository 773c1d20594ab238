/*
 * Shows a channel's videos in a two-column grid and pages them in with HomBiz.obtainNavNews.
 * load(false) sends cursor 0 and replaces the list; load(true) sends the orderIndex of the last
 * video held and appends. The isLoading flag keeps one request running at a time, and a gesture
 * that comes while a request is pending is closed at once. After each answer the adapter gets the
 * whole list, load-more stays on only after a full page, and the empty view shows when no videos
 * are held.
 */
package com.android.jsbcmasterapp.portraitshortvideo;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.NavChildBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.portraitshortvideo.adapter.PortraitShortVideoAdapter;
import com.android.jsbcmasterapp.utils.InstanceOfUtils;
import com.android.jsbcmasterapp.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Portrait video channel (node type 11): a 2-column grid of the channel's videos (args "id" the
 * channel, "channel_name"), newest first, pull to refresh and paging by orderIndex. A tap opens
 * the portrait player with the whole list at that position (PortraitShortVideoHolder).
 */
public class PortraitShortVideoFragment extends BaseFragment {
    /**
     * Asked for on each request; a reply with fewer items than this is taken as the last page.
     */
    private static final int PAGE_SIZE = 20;

    private SmartRefreshLayout refreshLayout;
    private View nodata_view;
    private PortraitShortVideoAdapter adapter;
    /**
     * The one list behind the grid; it is handed whole to the adapter after each answer.
     */
    private final List<NewsListBean> videos = new ArrayList<>();
    private String channelId;
    private boolean isLoading;

    @Override
    protected int getLayoutId() {
        // Without a channel name the toolbar is hidden; with one, the standard bar shows the name
        // centred.
        String title = getArguments() == null ? null : getArguments().getString("channel_name");
        if (TextUtils.isEmpty(title)) {
            hiddenToolBar(false);
        } else {
            // The channel's name in the centre of the bar, as the short-video page shows its title.
            showStandTopBar();
            standToolBarCenter();
            // A back button is added only when the fragment is not inside the main activity.
            if (!InstanceOfUtils.isInstanceOfMain(getActivity())) {
                showBack();
            }
            TextView title_tv = new TextView(getActivity());
            Utils.setTextSizeSP(title_tv, 18);
            title_tv.setText(title);
            title_tv.setTextColor(Color.BLACK);
            addBarCenter(title_tv);
        }
        return Res.getLayoutID("portraitshortvideo_layout");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // May be null when no arguments are given; it is passed to the request as is.
        channelId = getArguments() == null ? null : getArguments().getString("id");
        refreshLayout = (SmartRefreshLayout) getView(view, Res.getWidgetID("refreshlayout"));
        nodata_view = getView(view, Res.getWidgetID("nodata_view"));
        RecyclerView listview = (RecyclerView) getView(view, Res.getWidgetID("portraitshortvideo_listview"));
        listview.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new PortraitShortVideoAdapter(getActivity());
        listview.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                load(false);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                load(true);
            }
        });
        // First page, fetched as soon as the view exists.
        load(false);
    }

    private void load(final boolean more) {
        // A skipped refresh or load-more still closes its own indicator, so the spinner is not
        // left running.
        if (isLoading) {
            if (more) {
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishRefresh();
            }
            return;
        }
        isLoading = true;
        // Cursor for the next page. For example, if the last video held has orderIndex 1050,
        // load-more asks from 1050. A refresh or an empty list asks from 0.
        long orderIndex = more && !videos.isEmpty() ? videos.get(videos.size() - 1).orderIndex : 0;
        HomBiz.getInstance().obtainNavNews(getActivity(), channelId, orderIndex, PAGE_SIZE, new OnHttpRequestListener<NavChildBean>() {
            @Override
            public void onResult(int code, String message, NavChildBean data) {
                // Cleared before the activity check, so a later load is not blocked.
                isLoading = false;
                if (getActivity() == null) {
                    return;
                }
                if (more) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishRefresh();
                }
                // A failed request leaves the current grid as it was.
                if (data == null) {
                    return;
                }
                if (!more) {
                    // On refresh, the old list is cleared only once an answer has arrived, so a
                    // failed refresh keeps the previous videos.
                    videos.clear();
                }
                if (data.articles != null) {
                    for (NewsListBean bean : data.articles) {
                        if (bean != null) videos.add(bean);
                    }
                }
                // Load-more stays enabled only after a full page. For example, 20 items keep it
                // on, 7 turn it off, and null articles turn it off.
                refreshLayout.setEnableLoadMore(data.articles != null && data.articles.size() >= PAGE_SIZE);
                adapter.setVideos(videos);
                // The empty view shows when no videos are held, including after a refresh that
                // returns none.
                nodata_view.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
