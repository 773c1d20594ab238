package com.android.jsbcmasterapp.portraitshortvideo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.biz.VideoDeailBiz;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.ExtraJsonBean;
import com.android.jsbcmasterapp.model.NavChildBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.portraitshortvideo.adapter.PortraitShortVideoPlayAdapter;
import com.android.jsbcmasterapp.portraitshortvideo.adapter.holder.PortraitShortVideoPlayHolder;
import com.android.jsbcmasterapp.portraitshortvideo.utils.ShortVideoPlayTools;
import com.android.jsbcmasterapp.utils.ActivityRedirectUtils;
import com.android.jsbcmasterapp.utils.ViewTool;
import com.android.jsbcmasterapp.videodetail.VideoDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical pager of portrait short videos, one video per screen, shown in CommonActivity.
 * Arguments: "videos" (a list already loaded, e.g. by the video grid) with "position", or "id" of
 * one video, whose detail becomes the first page; "channelId" is the channel whose videos follow
 * and are paged in by orderIndex while the user scrolls down. Each page is a
 * PortraitShortVideoPlayHolder, and the video of the settled page is played through
 * ShortVideoPlayTools.
 */
public class PortraitShortVideoPlayFragment extends BaseFragment {
    private static final int PAGE_SIZE = 20;

    protected ImageView close_btn;
    protected RecyclerView recyclerView;
    protected PortraitShortVideoPlayAdapter adapter;
    private LinearLayoutManager layoutManager;
    private PagerSnapHelper snapHelper;

    private final List<NewsListBean> videos = new ArrayList<>();
    private String id;
    private String channelId;
    /** orderIndex of the last channel item received, 0 before the first page. */
    private long orderIndex;
    private int currentPosition = -1;
    private boolean isLoading;
    private boolean hasMore = true;
    /** Set when onPause stopped a playing video, so onResume starts it again. */
    private boolean pausedByLifecycle;
    /** Page to play once the list has laid it out, -1 for none. */
    private int pendingPlayPosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(Res.getLayoutID("portraitshortvideo_play_layout"), null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The progress handler of the shared player tool is bound to the main thread here.
        ShortVideoPlayTools.getInstance().init();
        close_btn = (ImageView) getView(view, Res.getWidgetID("close_btn"));
        recyclerView = (RecyclerView) getView(view, Res.getWidgetID("portraitshortvideo_recyclerview"));
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // One video per fling; the scroll listener asks the snap helper which page is showing.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        initAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPress();
            }
        });

        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        id = bundle.getString("id");
        channelId = bundle.getString("channelId");
        List<NewsListBean> list = null;
        try {
            list = (List<NewsListBean>) bundle.getSerializable("videos");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list != null && !list.isEmpty()) {
            videos.addAll(list);
            int position = bundle.getInt("position", 0);
            if (position < 0 || position >= videos.size()) {
                position = 0;
            }
            adapter.setListNotifyItem(true, new ArrayList<>(videos));
            playAt(position);
        } else {
            refreshDetail();
        }
    }

    /**
     * Creates the adapter of the pages; subclasses give their own holders and layouts.
     */
    protected void initAdapter() {
        adapter = new PortraitShortVideoPlayAdapter(getActivity());
    }

    /**
     * First page: the video named by "id", then the channel's videos.
     */
    private void refreshDetail() {
        if (TextUtils.isEmpty(id)) {
            loadVideos();
            return;
        }
        isLoading = true;
        VideoDeailBiz.getInstance().obtainVideoDetail(getActivity(), id, new OnHttpRequestListener<VideoDetailBean>() {
            @Override
            public void onResult(int code, String message, VideoDetailBean data) {
                isLoading = false;
                if (getActivity() == null) {
                    return;
                }
                if (data != null) {
                    // The detail carries the address in url; the pages play extraJsonBean.url.
                    if (data.extraJsonBean == null) {
                        data.extraJsonBean = new ExtraJsonBean();
                    }
                    if (TextUtils.isEmpty(data.extraJsonBean.url)) {
                        data.extraJsonBean.url = data.url;
                        data.extraJsonBean.encryptType = data.encryptType;
                    }
                    if (!TextUtils.isEmpty(data.resolution)) {
                        data.extraJsonBean.setResolution(data.resolution);
                    }
                    if (TextUtils.isEmpty(data.globalId)) {
                        data.globalId = id;
                    }
                    videos.add(data);
                    adapter.setListNotifyItem(true, new ArrayList<>(videos));
                    playAt(0);
                }
                loadVideos();
            }
        });
    }

    /**
     * Next page of the channel's videos, after the orderIndex of the last one loaded. Items that
     * are not videos, and the video already shown from "id", are left out.
     */
    private void loadVideos() {
        if (TextUtils.isEmpty(channelId) || isLoading || !hasMore) {
            return;
        }
        isLoading = true;
        if (orderIndex == 0) {
            // Videos passed in continue after the last of them that carries a cursor.
            for (int i = videos.size() - 1; i >= 0; i--) {
                if (videos.get(i).orderIndex > 0) {
                    orderIndex = videos.get(i).orderIndex;
                    break;
                }
            }
        }
        HomBiz.getInstance().obtainNavNews(getActivity(), channelId, orderIndex, PAGE_SIZE, new OnHttpRequestListener<NavChildBean>() {
            @Override
            public void onResult(int code, String message, NavChildBean data) {
                isLoading = false;
                if (getActivity() == null) {
                    return;
                }
                if (data == null) {
                    // Failed request: tried again at the next page change.
                    return;
                }
                if (data.articles == null || data.articles.isEmpty() || data.articles.get(data.articles.size() - 1) == null) {
                    hasMore = false;
                    return;
                }
                // The cursor follows the page as received, also past items left out below; a
                // page that does not move it ends the paging.
                long nextOrderIndex = data.articles.get(data.articles.size() - 1).orderIndex;
                if (nextOrderIndex <= 0 || nextOrderIndex == orderIndex) {
                    hasMore = false;
                }
                orderIndex = nextOrderIndex;
                boolean wasEmpty = videos.isEmpty();
                for (NewsListBean bean : data.articles) {
                    if (bean == null || bean.extraJsonBean == null || TextUtils.isEmpty(bean.extraJsonBean.url)) {
                        continue;
                    }
                    if (containsVideo(bean.getGlobalId())) {
                        continue;
                    }
                    videos.add(bean);
                }
                adapter.setListNotifyItem(wasEmpty, new ArrayList<>(videos));
                if (wasEmpty && !videos.isEmpty()) {
                    playAt(0);
                }
            }
        });
    }

    private boolean containsVideo(String globalId) {
        if (TextUtils.isEmpty(globalId)) {
            return false;
        }
        for (NewsListBean bean : videos) {
            if (globalId.equals(bean.getGlobalId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the page at position and plays it once its holder is laid out.
     */
    private void playAt(int position) {
        pendingPlayPosition = position;
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    /**
     * Starts the page waiting in pendingPlayPosition as soon as the list has laid it out.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (pendingPlayPosition >= 0 && recyclerView != null
                    && recyclerView.findViewHolderForAdapterPosition(pendingPlayPosition) != null) {
                int position = pendingPlayPosition;
                pendingPlayPosition = -1;
                startVideo(position);
            }
        }
    };

    /**
     * Stops the video of the page left and starts the one at position.
     */
    private void startVideo(int position) {
        if (position < 0 || position >= videos.size() || recyclerView == null) {
            return;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder instanceof PortraitShortVideoPlayHolder) {
            ShortVideoPlayTools.getInstance().checkNeedPause(position);
            currentPosition = position;
            ((PortraitShortVideoPlayHolder) holder).startVideo(videos.get(position), position);
        }
        // Near the end of the list the next page is fetched.
        if (position >= videos.size() - 2) {
            loadVideos();
        }
    }

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            View snapView = snapHelper.findSnapView(layoutManager);
            if (snapView == null) {
                return;
            }
            int position = recyclerView.getChildAdapterPosition(snapView);
            // Settling back on the same page keeps its video going.
            if (position != RecyclerView.NO_POSITION && position != currentPosition) {
                startVideo(position);
            }
        }
    };

    @Override
    public boolean dispatchBackEvent() {
        return true;
    }

    @Override
    public void onBackPress() {
        // In portrait back closes the page downwards, as it was opened; in landscape it first
        // returns to the normal screen.
        if (ViewTool.isPortraitScreen(getActivity())) {
            ActivityRedirectUtils.finishTtb(getActivity());
        } else {
            ShortVideoPlayTools.getInstance().changeToNormalScreen(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pausedByLifecycle) {
            pausedByLifecycle = false;
            PortraitShortVideoPlayHolder holder = currentHolder();
            if (holder != null) {
                holder.btn_play.setVisibility(View.GONE);
            }
            ShortVideoPlayTools.getInstance().start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a video that is playing is paused here and resumed later; one the user paused
        // stays paused.
        PortraitShortVideoPlayHolder holder = currentHolder();
        if (holder != null && holder.shortvideo_player.isPlaying()) {
            pausedByLifecycle = true;
            ShortVideoPlayTools.getInstance().pause();
        }
    }

    private PortraitShortVideoPlayHolder currentHolder() {
        if (recyclerView == null || currentPosition < 0) {
            return null;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(currentPosition);
        return holder instanceof PortraitShortVideoPlayHolder ? (PortraitShortVideoPlayHolder) holder : null;
    }

    @Override
    public void onDestroyView() {
        if (recyclerView != null) {
            recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The viewing record of the last video is sent before the player is let go.
        PortraitShortVideoPlayHolder holder = currentHolder();
        if (holder != null && getActivity() != null) {
            holder.collectBehaviour(getActivity());
        }
        ShortVideoPlayTools.getInstance().release();
    }
}
