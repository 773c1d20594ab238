/*
 * Tracks the one post video player view in use in a list, so that starting another, leaving full
 * screen, pausing or stopping acts on it. The list never holds more than one view: adding a
 * different view stops the previous one first. The instance is a lazily created singleton shared
 * by all callers.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils;

import android.view.View;

import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.views.PostVideoPlayerSkinView;

import java.util.ArrayList;
import java.util.List;

public class PostListVideoPlayManager {
    
    private List<PostVideoPlayerSkinView> playerSkinViews = new ArrayList<>();
    
    private static final class PostListVideoPlayManagerInstance {
        private static final PostListVideoPlayManager instance = new PostListVideoPlayManager();
    }
    
    public static PostListVideoPlayManager getInstance() {
        return PostListVideoPlayManagerInstance.instance;
    }
    
    public void addPlayerSkinView(PostVideoPlayerSkinView playerSkinView) {
        // Re-adding the view already held does not stop it; a different view causes the old one to
        // be stopped and hidden.
        if (!playerSkinViews.isEmpty() && !playerSkinViews.contains(playerSkinView)) {
            stop();
        }
        playerSkinViews.clear();
        playerSkinViews.add(playerSkinView);
    }
    
    public PostVideoPlayerSkinView getPostVideoPlayerSkinView() {
        return !playerSkinViews.isEmpty() ? playerSkinViews.get(0) : null;
    }
    
    /**
     * Returns true when it switched the view from mode 0 (full screen, per stop's comment) to mode
     * 1, so a caller can treat the back action as handled. It returns false otherwise, including
     * when no view is held.
     */
    public boolean backToList(boolean isPause) {
        if (!playerSkinViews.isEmpty()) {
            PostVideoPlayerSkinView playerSkinView = playerSkinViews.get(0);
            if (isPause) {
                playerSkinView.pausePlay();
            }
            int playState = playerSkinView.getPlayerContainerMode();
            if (playState == 0) {
                playerSkinView.setPlayerContainerMode(1, true);
                return true;
            }
        }
        return false;
    }
    
    public void pause() {
        if (!playerSkinViews.isEmpty()) {
            playerSkinViews.get(0).pausePlay();
        }
    }
    
    public boolean stop() {
        if (!playerSkinViews.isEmpty()) {
            PostVideoPlayerSkinView playerSkinView = playerSkinViews.get(0);
            // 可能是列表播放状态
            int mode = playerSkinView.getPlayerContainerMode();
            if (mode == 0) { // 如果是全屏状态,就结束全屏模式
                // The three-argument form is used here, unlike in backToList.
                playerSkinView.setPlayerContainerMode(1, true, false);
            }
            playerSkinView.stopPlay();
            // The stopped view is hidden and forgotten, so later pause or backToList calls do
            // nothing until a view is added again.
            playerSkinView.setVisibility(View.GONE);
            playerSkinViews.clear();
            return true;
        }
        return false;
    }
    
    /**
     * Unlike stop, this neither leaves full screen nor hides the view.
     */
    public void release() {
        if (!playerSkinViews.isEmpty()) {
            playerSkinViews.get(0).release();
            playerSkinViews.clear();
        }
    }
}
