package com.android.jsbcplayer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.jsbcplayer.interfaces.OnSinglePlayerListener;
import com.android.jsbcplayer.mediaplayer.JSBCDefaultPlayer;

/**
 * 单个播放器
 * An independent player for one clip inside a list item (a post's video or voice message). It
 * runs its own MediaPlayer beside the shared JSBCMediaPlayer and reports only to its
 * OnSinglePlayerListener, so its progress never reaches the shared player's event bus.
 * Playback starts by itself once the clip is prepared; a start() asked for earlier is kept.
 */
public class JSBCSinglePlayer extends JSBCDefaultPlayer {

    private OnSinglePlayerListener playerListener;

    public JSBCSinglePlayer(Context context) {
        super(context);
        // A list item leaving the screen pauses its clip.
        setPauseWhenSurfaceTextureDestroyed(true);
    }

    public void setPlayerListener(OnSinglePlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    /**
     * Puts the picture into the given container, filling it; the view keeps the video's aspect
     * ratio inside.
     */
    public void setParentView(ViewGroup parent) {
        View playerView = getPlayerView();
        if (playerView.getParent() == parent) {
            return;
        }
        if (playerView.getParent() != null) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        }
        if (parent != null) {
            parent.addView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    // 是否按轮廓裁剪画面（圆角容器中使用）
    public void setClipToOutline(boolean clipToOutline) {
        getPlayerView().setClipToOutline(clipToOutline);
    }

    @Override
    public void release() {
        super.release();
        View playerView = getPlayerView();
        if (playerView.getParent() != null) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        }
    }

    @Override
    protected void onPrepare() {
    }

    @Override
    protected void onStart() {
        if (playerListener != null) {
            playerListener.onStartPlay();
            playerListener.onState(0);
        }
    }

    @Override
    protected void onPause() {
        if (playerListener != null) {
            playerListener.onState(1);
        }
    }

    @Override
    protected void onStop() {
        if (playerListener != null) {
            playerListener.onState(2);
        }
    }

    @Override
    protected void onComplete() {
        if (playerListener != null) {
            playerListener.onPlayerComplete();
        }
    }

    @Override
    protected void onError(String error) {
        if (playerListener != null) {
            playerListener.onPlayerError(error);
        }
    }

    @Override
    protected void onLoading(int value) {
        if (value == -1 && playerListener != null) {
            playerListener.onStartLoading();
        }
    }

    @Override
    protected void onProgress(int position, int duration) {
        if (playerListener != null) {
            playerListener.onProgressInfo(position, duration);
        }
    }

    @Override
    protected void onVideoInfo(float ratio, int width, int height, int duration) {
        if (playerListener != null) {
            playerListener.onVideoRatio(ratio, width, height);
        }
    }
}
