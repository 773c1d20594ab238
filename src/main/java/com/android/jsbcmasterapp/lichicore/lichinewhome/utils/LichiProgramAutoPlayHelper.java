/*
 * Chooses which video item to play once a feed list stops scrolling, and starts it. autoPlay gets
 * the first eligible view from getLivePlayerView and its index from getLivePlayerViewIndex. Both
 * walk the visible rows in the same way and descend into the nested horizontal lists of
 * SectionHolder rows through findIndexView and findIndexViewIndex. The current play index in the
 * PlayerUtils singleton and a static weak reference to the last view started here form the shared
 * playing state, which lets an idle event skip a clip that is already running. While scanning,
 * findIndexView may also release the player.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.utils;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.lang.ref.WeakReference;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.core.holder.SectionHolder;
import com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.viewholder.LichiProgramVideoAutoPLayHolder;
import com.android.jsbcmasterapp.lichicore.lichinewhome.view.LichiVideoProgramAutoItem;
import com.android.jsbcmasterapp.utils.PlayerUtils;
import com.android.jsbcmasterapp.utils.Utils;

/**
 * 播放的帮助类
 */
public class LichiProgramAutoPlayHelper {
    public static final String TAG = "FeedLiveAutoPlayHelper";

    /**
     * Holds the view last started by autoPlay. Being weak, it does not keep a recycled item view
     * from being collected. It is compared by identity in isPlayingView.
     */
    private static WeakReference<LichiVideoProgramAutoItem> sPlayingView;

    /**
     * True only when a view was recorded and it is the same instance as view. A null on either
     * side gives false.
     */
    private static boolean isPlayingView(View view) {
        return sPlayingView != null && view != null && sPlayingView.get() == view;
    }

    public static void autoPlay(RecyclerView recyclerView, int newState) {
        Log.d(TAG, "[autoPlay]: newState:" + newState);
        // Only the idle state is handled. Dragging and settling do nothing, so playback changes
        // only after scrolling stops.
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                LichiVideoProgramAutoItem livePlayerView = getLivePlayerView(recyclerView);
                int livePlayerViewIndex = getLivePlayerViewIndex(recyclerView);
                if (livePlayerView == null) {
                    Log.d(TAG, "[autoPlay]: livePlayerView is null");
                    return;
                }
                if (!isViewVisible(livePlayerView)) {
                    Log.d(TAG, "[autoPlay]: is not Completely Visible");
                    return;
                }
                PlayerUtils.getInstance().getCurrentPlayIndex();
                // Both the index number and the view last started here are compared.
                if (PlayerUtils.getInstance().isPlaying() && livePlayerViewIndex == PlayerUtils.getInstance().getCurrentPlayIndex() && isPlayingView(livePlayerView)) {
                    Log.d(TAG, "[autoPlay]: livePlayerView is playing");
                    return;
                }

                // The index is stored on the view before play and in PlayerUtils after it, and
                // sPlayingView is then set. On the next idle event, these three values let the
                // early return above recognise the same clip.
                livePlayerView.index = livePlayerViewIndex;
                livePlayerView.play();
                PlayerUtils.getInstance().setCurrentPlayIndex(livePlayerViewIndex);
                sPlayingView = new WeakReference<>(livePlayerView);
                Log.d(TAG, "[autoPlay]: auto startPlayLogic");

                break;
        }
    }

    /**
     * Returns true only when the visible part on screen is at least the view's full height. Only
     * height is compared, so a view clipped at its left or right still counts. A view that is not
     * shown at all gives false, because getGlobalVisibleRect returns false.
     */
    private static boolean isViewVisible(View view) {
        if (view == null) return false;
        Rect rect = new Rect();
        //getGlobalVisibleRect这个实用方法，在视图当前布局判断视图是可见还是隐藏，不用管是否已经依附到了一个窗口上。
        boolean visible = view.getGlobalVisibleRect(rect);
        boolean completelyVisible = false;
        boolean halfCompletelyVisible = false;
        if (visible && rect.bottom - rect.top >= view.getHeight()) {
            completelyVisible = true;
        }
        // Feeds only the log. Example: height 300 with 250px visible fails the full check but
        // passes the (300/3)*2 = 200 threshold.
        if (visible && rect.bottom - rect.top >= (view.getHeight() / 3) * 2) {
            halfCompletelyVisible = true;
        }
        Log.d(TAG, "[isViewVisible]: Visible:" + visible);
        Log.d(TAG, "[isViewVisible]: CompletelyVisible:" + completelyVisible);
        Log.d(TAG, "[isViewVisible]: HalfVisible:" + halfCompletelyVisible);
        return completelyVisible;
    }

    //判断嵌套列表中的子view是否完全可见,且顶部低于132dp
    private static boolean isChildViewVisible(View view, RecyclerView recyclerView) {
        // Adds one condition to isViewVisible: the on-screen top must sit more than 132dp below
        // the window top. The scroll offset, extent, top/bottom and the RecyclerView rect are only
        // read or logged and do not affect the result.
        if (view == null) return false;

        int verticalScrollOffset = recyclerView.computeVerticalScrollOffset();
        int verticalScrollExtent = recyclerView.computeVerticalScrollExtent();

        int top = view.getTop();
        int bottom = view.getBottom();

        Rect rect = new Rect();
        boolean visible = view.getGlobalVisibleRect(rect);

        //recyclerView 对应的上下坐标
        Rect recyclerViewRect = new Rect();
        boolean recyclerVisible = recyclerView.getGlobalVisibleRect(recyclerViewRect);

        boolean completelyVisible = false;
        boolean halfCompletelyVisible = false;
        // Example: at density 3, 132dp is 396px. A fully visible view with its top at y=400
        // passes, while one at y=390 fails.
        if (visible && rect.top > Utils.dip2px(view.getContext(), 132) && rect.bottom - rect.top >= view.getHeight()) {
            completelyVisible = true;
        }

        Log.d("距离1", String.valueOf(top));
        Log.d("距离2", String.valueOf(bottom));
        if (visible && rect.bottom - rect.top >= view.getHeight() / 3) {
            halfCompletelyVisible = true;
        }
        Log.d(TAG, "[isViewVisible]: Visible:" + visible);
        Log.d(TAG, "[isViewVisible]: CompletelyVisible:" + completelyVisible);
        Log.d(TAG, "[isViewVisible]: HalfVisible:" + halfCompletelyVisible);
        return completelyVisible;
    }

    /**
     * Returns the first eligible player view among the visible outer rows, top to bottom. For a
     * SectionHolder row, this is the first playable view of its nested list. For a direct video
     * row, it is the row's view if fully visible. Returns null for a null list, a non-linear
     * layout manager, or no match.
     */
    private static LichiVideoProgramAutoItem getLivePlayerView(RecyclerView recyclerView) {
        if (recyclerView == null) return null;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            Log.d(TAG, "[getLivePlayerView]: layoutManager is not linear:");
            return null;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
            if (viewHolder == null) continue;
            if (viewHolder instanceof SectionHolder || viewHolder instanceof LichiProgramVideoAutoPLayHolder) {
                if (viewHolder instanceof SectionHolder) {
                    SectionHolder childSectionHolder = (SectionHolder) viewHolder;
                    //横向滑动遍历layoutManager.findFirstVisibleItemPosition()  找到可以播放并且是可以播放的视频资源
                    LichiVideoProgramAutoItem feedLivePlayerView = null;
                    if (childSectionHolder.getLayoutManager() != null) {
                        // Scanning the nested list can release the player as a side effect (see
                        // findIndexView), even when nothing is returned.
                        feedLivePlayerView = findIndexView((childSectionHolder.getLayoutManager()).findFirstVisibleItemPosition(), childSectionHolder.getLayoutManager().findLastVisibleItemPosition(), childSectionHolder);
                        if (null != feedLivePlayerView) return feedLivePlayerView;
                    }
                }
                // Checked after the SectionHolder branch, so a nested match found above takes
                // precedence for the same row.
                if (viewHolder instanceof LichiProgramVideoAutoPLayHolder) {
                    LichiProgramVideoAutoPLayHolder liveHolder = (LichiProgramVideoAutoPLayHolder) viewHolder;
                    if (isViewVisible(liveHolder.getView())) {
                        return liveHolder.getView();
                    }
                }
            }
        }
        return null;
    }

    /*
     * 横向滑动遍历 1.播放第一条带有视频的View
     * 2.改变播放状态
     * @param int firstVisiblePosition
     * */
    public static LichiVideoProgramAutoItem findIndexView(int firstVisiblePosition, int lastVisibleItemPosition, SectionHolder childSectionHolder) {
        // Returns the first visible nested item that has a video URL and passes
        // isChildViewVisible. Items passed over on the way that fail the check release the player
        // if it is playing, their position equals the current play index and their view is the
        // one last started, so scrolling a playing clip out of range stops it.
        for (int i = firstVisiblePosition; i <= lastVisibleItemPosition; i++) {
            Log.d("循环遍历", String.valueOf(i));
            RecyclerView.ViewHolder vh = childSectionHolder.getRecyclerView().findViewHolderForAdapterPosition(i);
            if (vh != null && vh instanceof LichiProgramVideoAutoPLayHolder) {
                LichiProgramVideoAutoPLayHolder liveHolder = (LichiProgramVideoAutoPLayHolder) vh;
                // An item without a video URL is passed over even when fully visible.
                // TextUtils.isEmpty treats null and "" alike.
                if (!TextUtils.isEmpty(liveHolder.getData().listVideoUrl) && isChildViewVisible(liveHolder.getView(), childSectionHolder.getRecyclerView())) {
                    return liveHolder.getView();
                } else {//不满足播放条件,视频正在播放并且视角在可播放区域之外则停止
                    if (PlayerUtils.getInstance().isPlaying && !isChildViewVisible(liveHolder.getView(), childSectionHolder.getRecyclerView())) {
                        if (i == PlayerUtils.getInstance().getCurrentPlayIndex() && isPlayingView(liveHolder.getView())) {
                            PlayerUtils.getInstance().release();
                        }
                    }
                }
            }
        }
        return null;
    }


    /**
     * Follows getLivePlayerView step by step but returns a position, so the two agree while the
     * layout stays unchanged between the calls. A match from a SectionHolder yields a position in
     * the nested list; a direct video row yields a position in the outer list. -1 means no match.
     */
    private static int getLivePlayerViewIndex(RecyclerView recyclerView) {
        if (recyclerView == null) return -1;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            Log.d(TAG, "[getLivePlayerView]: layoutManager is not linear:");
            return -1;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
            if (viewHolder == null) continue;
            if (viewHolder instanceof SectionHolder || viewHolder instanceof LichiProgramVideoAutoPLayHolder) {
                if (viewHolder instanceof SectionHolder) {
                    SectionHolder childSectionHolder = (SectionHolder) viewHolder;
                    //横向滑动遍历layoutManager.findFirstVisibleItemPosition()  找到可以播放并且是可以播放的视频资源
                    int livePlayerViewIndexs = -1;
                    if (childSectionHolder.getLayoutManager() != null) {
                        livePlayerViewIndexs = findIndexViewIndex((childSectionHolder.getLayoutManager()).findFirstVisibleItemPosition(), childSectionHolder.getLayoutManager().findLastVisibleItemPosition(), childSectionHolder);
                        if (livePlayerViewIndexs != -1) return livePlayerViewIndexs;
                    }
                }
                if (viewHolder instanceof LichiProgramVideoAutoPLayHolder) {
                    LichiProgramVideoAutoPLayHolder liveHolder = (LichiProgramVideoAutoPLayHolder) viewHolder;
                    if (isViewVisible(liveHolder.getView())) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }


    /*
     * 获取横向主页布局中嵌套的水平滑动item索引
     * 横向滑动遍历 1.播放第一条带有视频的View
     * 2.改变播放状态
     * @param int firstVisiblePosition
     * */
    public static int findIndexViewIndex(int firstVisiblePosition, int lastVisibleItemPosition, SectionHolder childSectionHolder) {
        // Same test and order as findIndexView, without touching the player. Returns the nested
        // adapter position or -1.
        for (int i = firstVisiblePosition; i <= lastVisibleItemPosition; i++) {
            Log.d("循环遍历", String.valueOf(i));
            RecyclerView.ViewHolder vh = childSectionHolder.getRecyclerView().findViewHolderForAdapterPosition(i);
            if (vh != null && vh instanceof LichiProgramVideoAutoPLayHolder) {
                LichiProgramVideoAutoPLayHolder liveHolder = (LichiProgramVideoAutoPLayHolder) vh;
                if (!TextUtils.isEmpty(liveHolder.getData().listVideoUrl) && isChildViewVisible(liveHolder.getView(), childSectionHolder.getRecyclerView())) {
                    return i;
                }
            }
        }
        return -1;
    }
}
