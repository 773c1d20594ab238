package com.android.jsbcmasterapp.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.view.Surface;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Process-wide holder of the single IjkMediaPlayer that plays videos inside lists (one at a
 * time), with the list index of the item playing. The live twin is PlayerLiveUtils.
 */
public class PlayerUtils {
    private IjkMediaPlayer ijkMediaPlayer;

    private static final class PlayerUtilsInstance {
        private static final PlayerUtils instance = new PlayerUtils();
    }

    public static PlayerUtils getInstance() {
        return PlayerUtilsInstance.instance;
    }

    /** Page the video plays in. */
    private Context context;
    public String url;
    /** List index of the item playing, -1 when none. */
    private int currentPlayIndex = -1;

    /** Play state: a video is prepared and started (and not completed). */
    public boolean isPlaying;
    public boolean isPause;

    private Surface surface;
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener completionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;

    private void initPlayer() {
        if (ijkMediaPlayer == null) {
            ijkMediaPlayer = new IjkMediaPlayer();
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 15L * 1024 * 1024);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
            ijkMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            ijkMediaPlayer.setScreenOnWhilePlaying(true);
            ijkMediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer mp) {
                    isPause = false;
                    isPlaying = true;
                    mp.start();
                    if (onPreparedListener != null) {
                        onPreparedListener.onPrepared(mp);
                    }
                }
            });
            ijkMediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer mp) {
                    isPlaying = false;
                    isPause = false;
                    if (completionListener != null) {
                        completionListener.onCompletion(mp);
                    }
                }
            });
            ijkMediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer mp, int what, int extra) {
                    isPlaying = false;
                    if (onErrorListener != null) {
                        onErrorListener.onError(mp, what, extra);
                    }
                    return true;
                }
            });
        }
    }

    /**
     * The player, null when nothing has been played since the last release.
     */
    public IjkMediaPlayer getPlayer() {
        return ijkMediaPlayer;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public int getCurrentPlayIndex() {
        return currentPlayIndex;
    }

    public void setCurrentPlayIndex(int currentPlayIndex) {
        this.currentPlayIndex = currentPlayIndex;
    }

    /**
     * Plays url on the surface texture, in place of whatever was playing; playback starts once
     * prepared. A failure is reported to the error listener as what=0, extra=0.
     */
    public void playVideo(Context context, SurfaceTexture texture, String url) {
        release();
        this.context = context;
        this.url = url;
        initPlayer();
        try {
            ijkMediaPlayer.setDataSource(url);
            resetSurface(texture);
            ijkMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (onErrorListener != null) {
                onErrorListener.onError(ijkMediaPlayer, 0, 0);
            }
        }
    }

    /**
     * Moves the video to another surface texture (the old surface is released).
     */
    public void resetSurface(SurfaceTexture texture) {
        if (ijkMediaPlayer != null && texture != null) {
            releaseSurface();
            surface = new Surface(texture);
            ijkMediaPlayer.setSurface(surface);
        }
    }

    private void releaseSurface() {
        if (ijkMediaPlayer != null) {
            ijkMediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    /**
     * Starts the prepared video again (after a pause or at its end).
     */
    public void startPlay() {
        if (ijkMediaPlayer != null && !ijkMediaPlayer.isPlaying()) {
            isPause = false;
            isPlaying = true;
            ijkMediaPlayer.start();
        }
    }

    /**
     * Pauses the video when it plays in that page.
     */
    public void pausePlay(Context context) {
        if (this.context == context && isPlaying && ijkMediaPlayer != null && ijkMediaPlayer.isPlaying()) {
            isPause = true;
            ijkMediaPlayer.pause();
        }
    }

    /**
     * Resumes the video paused in that page.
     */
    public void resumePlay(Context context) {
        if (this.context == context && isPause && ijkMediaPlayer != null) {
            isPause = false;
            ijkMediaPlayer.start();
        }
    }

    /**
     * Leaves full screen: the page goes back to portrait with its status bar.
     */
    public void changeSmallScreen(Activity activity) {
        ViewTool.changeScreen(activity, false);
    }

    /**
     * Stops and frees the player; no item plays afterwards.
     */
    public void release() {
        try {
            if (ijkMediaPlayer != null) {
                ijkMediaPlayer.stop();
                ijkMediaPlayer.reset();
                ijkMediaPlayer.release();
                releaseSurface();
                ijkMediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        isPlaying = false;
        isPause = false;
        currentPlayIndex = -1;
        context = null;
    }

    public PlayerUtils setOnPreparedListener(IMediaPlayer.OnPreparedListener onPreparedListener) {
        this.onPreparedListener = onPreparedListener;
        return this;
    }

    public PlayerUtils setCompletionListener(IMediaPlayer.OnCompletionListener completionListener) {
        this.completionListener = completionListener;
        return this;
    }

    public PlayerUtils setOnErrorListener(IMediaPlayer.OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
        return this;
    }
}
