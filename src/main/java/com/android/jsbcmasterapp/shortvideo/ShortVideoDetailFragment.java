/*
 * Shows short videos as a vertical full-page feed that starts at one requested item and continues
 * with the items after it. onViewCreated reads the id, orderIndex and topicId arguments and calls
 * refreshDetail, which loads that item and then hands off to refreshVideos for following pages
 * keyed by orderIndex. When scrolling settles, a scroll listener releases playing videos, stops
 * image auto-scroll and starts media for the page now snapped into view, and it asks for another
 * page near the end. On back, the liked ids collected by the adapter go back to the caller as the
 * activity result.
 */
package com.android.jsbcmasterapp.shortvideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.listener.OnHttpRequestListListener;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.shortvideo.adapter.ShortVideoDetailAdapter;
import com.android.jsbcmasterapp.shortvideo.adapter.holder.ShortImagesDetailHolder;
import com.android.jsbcmasterapp.shortvideo.adapter.holder.ShortVideoDetailHolder;
import com.android.jsbcmasterapp.shortvideo.base.ShortVideoDetailBaseHolder;
import com.android.jsbcmasterapp.shortvideo.model.ShortVideoBean;
import com.android.jsbcmasterapp.shortvideo.utils.ImageAutoScrollUtils;
import com.android.jsbcmasterapp.shortvideo.utils.ShortVideoBiz;
import com.android.jsbcmasterapp.shortvideo.views.ShortVideoCommentDialog;
import com.android.jsbcmasterapp.shortvideo.views.ShortVideoPlayer;
import com.android.jsbcmasterapp.utils.ActivityRedirectUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoDetailFragment extends BaseFragment {
    private XRecyclerView shortvideo_detail_listview;
    private PagerSnapHelper snapHelper;
    private LinearLayoutManager layoutManager;
    private List<ShortVideoBean> videos = new ArrayList<>();
    private ShortVideoDetailAdapter adapter;
    /**
     * Adapter position of the page last seen settled; starts at 0.
     */
    private int currentPosition;
    /**
     * True while a list page request is in flight, so the scroll listener does not start a second
     * one.
     */
    private boolean loadingVideos;
    /**
     * Paging cursor sent to getVideoList; comes from the argument, else the detail item, else the
     * last loaded item.
     */
    private long orderIndex;
    /**
     * Topic sent with list requests; -1 when the argument is absent.
     */
    private int topicId;
    private int id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(Res.getLayoutID("shortvideo_detail_layout"), null, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Static ratio of screen width to a 750-unit design width, shared through
        // ShortVideoFragment; e.g. a 1080-pixel-wide screen gives 1.44.
        ShortVideoFragment.widthRatio = MyApplication.width / 750f;
        shortvideo_detail_listview = (XRecyclerView) getView(view, Res.getWidgetID("shortvideo_detail_listview"));
        snapHelper = new PagerSnapHelper();
        // Snapping makes each fling settle on exactly one item, so the list pages like a vertical
        // pager and findSnapView below can name the current item.
        snapHelper.attachToRecyclerView(shortvideo_detail_listview);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        shortvideo_detail_listview.setLayoutManager(layoutManager);
        adapter = new ShortVideoDetailAdapter(getActivity());
        shortvideo_detail_listview.setAdapter(adapter);
        // Paging is driven from the scroll listener instead of XRecyclerView's load-more footer.
        shortvideo_detail_listview.setLoadingMoreEnabled(false);
        shortvideo_detail_listview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the starting item, which replaces the whole list.
                refreshDetail(id);
            }

            @Override
            public void onLoadMore() {

            }
        });
        shortvideo_detail_listview.setOnCusScrollListener(cusScrollListener);
        // Without arguments nothing is requested and the list stays empty; getLong and getInt give
        // 0 for missing orderIndex and id.
        if (getArguments() != null) {
            orderIndex = getArguments().getLong("orderIndex");
            id = getArguments().getInt("id");
            topicId = getArguments().getInt("topicId", -1);
            refreshDetail(id);
        }
        getView(view, Res.getWidgetID("btn_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPress();
            }
        });
        adapter.commentShowListener = new ShortVideoDetailBaseHolder.OnCommentShowListener() {
            @Override
            public void onCommmentShow(ShortVideoBean video) {
                showCommentDialog(video);
            }
        };
    }

    /**
     * Clears the list before adding the result, so the requested item is at index 0 when present;
     * refreshVideos runs even when the result is null, continuing from whatever orderIndex already
     * holds.
     */
    private void refreshDetail(int id) {
        ShortVideoBiz.getVideoDetail(getActivity(), id, new OnHttpRequestListener<ShortVideoBean>() {
            @Override
            public void onResult(int code, String message, ShortVideoBean result) {
                videos.clear();
                if (result != null) {
                    // An orderIndex passed in as an argument wins over the item's own value.
                    if (orderIndex == 0) {
                        orderIndex = result.orderIndex;
                    }
                    videos.add(result);
                }
                refreshVideos();
            }
        });
    }

    private void refreshVideos() {
        if (videos != null && !videos.isEmpty()) {
            // E.g. if the last loaded item has orderIndex 512, the next page is requested from
            // 512; a zero or negative value leaves the cursor as it was.
            long ordeIndex = videos.get(videos.size() - 1).orderIndex;
            if (ordeIndex > 0) {
                orderIndex = ordeIndex;
            }
        }
        // Set before the request so the scroll listener sees a page in flight.
        loadingVideos = true;
        // With only the detail item loaded, fetch 19 more so the list fills a page of 20
        ShortVideoBiz.getVideoList(getActivity(), 1, topicId, orderIndex, videos.size() == 1 ? 19 : 20, new OnHttpRequestListListener<ShortVideoBean>() {
            @Override
            public void onResult(int code, String message, ArrayList<ShortVideoBean> results) {
                // Cleared whether or not results came back, so an empty or failed request does not
                // block later ones.
                loadingVideos = false;
                if (results != null && !results.isEmpty()) {
                    videos.addAll(results);
                }
                // The adapter receives the whole accumulated list each time, not just the new
                // page.
                adapter.setVideos(videos);
                shortvideo_detail_listview.refreshComplete();
            }
        });
    }

    private XRecyclerView.OnCusScrollListener cusScrollListener = new XRecyclerView.OnCusScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState, int end, int num) {
            // Acts only once scrolling stops, when the snap helper has settled on one item.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                View snapView = snapHelper.findSnapView(layoutManager);
                int curPostion = recyclerView.getChildAdapterPosition(snapView);
                // Only a change of page restarts media; settling back on the same page leaves it
                // as it is. Because currentPosition starts at 0, settling on position 0 starts
                // nothing here.
                if (currentPosition != curPostion) {
                    ImageAutoScrollUtils.stopScroll();
                    ShortVideoPlayer.releaseAllVideos();
                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(snapView);
                    // Video holders start playback and image holders get their pager
                    // auto-scrolled; any other holder type starts nothing.
                    if (holder != null) {
                        if (holder instanceof ShortVideoDetailHolder) {
                            ((ShortVideoDetailHolder) holder).startVideo();
                        } else if (holder instanceof ShortImagesDetailHolder) {
                            ImageAutoScrollUtils.startScroll(((ShortImagesDetailHolder) holder).getImageViewPager());
                        }
                    }
                }
                currentPosition = curPostion;
                // Load the next page when full pages are loaded and the end is near
                if (!loadingVideos && videos.size() % 20 == 0 && currentPosition >= videos.size() - 2) {
                    // E.g. the detail item plus 19 makes 20, so settling at position 18 loads 20
                    // more for 40; a short page of 7 would make 47, not a multiple of 20, so
                    // loading stops.
                    refreshVideos();
                }
            }
        }
    };

    private ShortVideoCommentDialog commentDialog;

    private void showCommentDialog(ShortVideoBean video) {
        // Only one comment dialog is kept; the previous one is closed before a new one is built
        // for this video's id and uid.
        closeDialog(commentDialog);
        commentDialog = new ShortVideoCommentDialog(getActivity(), video.id, video.uid);
        commentDialog.show();
    }

    @Override
    public boolean dispatchBackEvent() {
        return true;
    }

    @Override
    public Intent getResultIntent() {
        // These keys match what ShortVideoFragment.onActivityResult reads for request code 900.
        return new Intent().putIntegerArrayListExtra("likedIds", adapter.likedVideoIds).putIntegerArrayListExtra("likedVideoNums", adapter.likedVideoNums);
    }

    @Override
    public void onBackPress() {
        // The result is set before finishing so the caller receives it.
        getActivity().setResult(Activity.RESULT_OK, getResultIntent());
        ActivityRedirectUtils.finishTtb(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Playback and auto-scroll are reached through static calls rather than this fragment's
        // views, so they are stopped explicitly when it is destroyed.
        Jzvd.releaseAllVideos();
        ImageAutoScrollUtils.stopScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Acts only on the player Jzvd holds as current; any exception is printed and ignored
            // so resuming the fragment does not fail on it.
            if (Jzvd.CURRENT_JZVD != null) {
               
                // onPause; resuming is goOnPlayOnResume(), as the other call site does.
                Jzvd.goOnPlayOnResume();
                Jzvd.CURRENT_JZVD.mediaInterface.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Mirrors onResume: pauses the current player's state and its media interface.
            if (Jzvd.CURRENT_JZVD != null) {
                Jzvd.goOnPlayOnPause();
                Jzvd.CURRENT_JZVD.mediaInterface.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
