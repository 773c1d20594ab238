/*
 * A process-wide singleton that owns one IjkMediaPlayer for live video and its Surface. playVideo
 * releases any old player, builds a new one through initPlayer, attaches a SurfaceTexture and
 * prepares asynchronously. The prepared listener then sets the isPlaying and isPause flags and
 * starts playback. pausePlay, startPlay and stopPlay act only when passed the same Context that
 * last called playVideo. One full-screen view is tracked so it can be told to finish or release
 * its playback when the player changes. Listeners are set through chained setters and forwarded
 * from the player's own callbacks.
 */
package com.android.jsbcmasterapp.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.view.Surface;

import com.android.jsbcmasterapp.view.FullLiveVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class PlayerLiveUtils {
    private IjkMediaPlayer ijkMediaPlayer;

    /**
     * Holder class, so the instance is created on the first getInstance call through JVM class
     * initialization, which is lazy and thread-safe.
     */
    private static final class PlayerUtilsInstance {
        private static final PlayerLiveUtils instance = new PlayerLiveUtils();
    }

    public static PlayerLiveUtils getInstance() {
        return PlayerUtilsInstance.instance;
    }
    //在哪个界面
    private Context context;
    public String url;

    /**
     * Builds and configures a player only when none exists. After release sets the field to null,
     * the next call builds a fresh one with the same options and listeners.
     */
    public void initPlayer() {
        if (ijkMediaPlayer == null) {
            ijkMediaPlayer = new IjkMediaPlayer();
            IjkMediaPlayer.native_setLogLevel(3);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1);
            // 15 * 1024 * 1024 = 15,728,640 bytes; the long literal keeps the product a long.
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 15L * 1024 * 1024);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 1);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
            // With auto-start off, onPrepared below is where playback starts, after the state
            // flags have been set.
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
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
                    if (onErrorListener != null) {
                        onErrorListener.onError(mp, what, extra);
                    }
                    // Returning true reports the error as handled to the player.
                    return true;
                }
            });
        }
    }

    public IjkMediaPlayer getPlayer() {
        return ijkMediaPlayer;
    }

    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener completionListener;
    private OnPlayStatusListener onPlayStatusListener;
    private IMediaPlayer.OnErrorListener onErrorListener;

    //唯一全屏页面
    FullLiveVideoView FullLiveVideoView;

    /**
     * Finishes the previous full-screen view's playback before replacing it, so only one view is
     * tracked at a time.
     */
    public void setFullVideoView(FullLiveVideoView FullLiveVideoView) {
        if (this.FullLiveVideoView != null) {
            this.FullLiveVideoView.playFinish();
        }
        this.FullLiveVideoView = FullLiveVideoView;
    }

    /**
     * The context is recorded before release so the new caller owns playback. release drops the
     * old player and surface, and initPlayer builds a new one. The data source and surface are set
     * before prepareAsync. Any exception during setup goes to the error listener with what and
     * extra both 0.
     */
    public void playVideo(Context context, SurfaceTexture list, String url) {
        this.context = context;
        this.url = url;
        release();
        initPlayer();
        try {
            ijkMediaPlayer.setDataSource(url);
            resetSurface(list);
            ijkMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (onErrorListener != null) {
                onErrorListener.onError(ijkMediaPlayer, 0, 0);
            }
        }
    }

    /**
     * Does nothing if there is no player or no texture; otherwise releases the previous Surface
     * before wrapping the new texture.
     */
    public void resetSurface(SurfaceTexture holder) {
        if (ijkMediaPlayer != null && holder != null) {
            releaseSurface();
            surface = new Surface(holder);
            ijkMediaPlayer.setSurface(surface);
        }
    }

    Surface surface;


    public void changeSmallScreen(Activity activity) {
        if (FullLiveVideoView != null) {
            FullLiveVideoView.changeScreen(false);
        }
    }


    //播放状态
    public boolean isPlaying;
    public boolean isPause;

    /**
     * Ignored for any other context. The player pauses only if playback was prepared and is
     * actually running, but the status listener gets 0 whenever the context matches.
     */
    public void pausePlay(Context context){
        if(this.context == context){
            if (isPlaying && ijkMediaPlayer != null && ijkMediaPlayer.isPlaying()) {
                isPause = true;
                ijkMediaPlayer.pause();
            }
            if (onPlayStatusListener != null) {
                onPlayStatusListener.onPlayStatus(0);
            }
        }
    }

    public void resumePlay(Context context){

    }

    /**
     * Resumes only a prepared session that is not currently running, and notifies the status
     * listener with 1 whenever the context matches.
     */
    public void startPlay(Context context) {

        if(this.context == context){
            if (isPlaying && ijkMediaPlayer != null && !ijkMediaPlayer.isPlaying()) {
                isPause = false;
                ijkMediaPlayer.start();
            }
            if (onPlayStatusListener != null) {
                onPlayStatusListener.onPlayStatus(1);
            }
        }
    }




    /**
     * Clears the context first, so later pause or start calls with that context are ignored.
     */
    public void stopPlay(Context context){
        if (this.context == context){
            this.context = null;
            release();
        }
    }

    /**
     * Order matters: the full-screen view is told first, then the native player is stopped, reset
     * and released. After that the surface is detached and freed, and the field is nulled so
     * initPlayer builds a new player. Exceptions are printed and swallowed; if one occurs midway,
     * the field can stay non-null.
     */
    public void release() {
        try {
            if (FullLiveVideoView != null) {
                FullLiveVideoView.playerRelease();
            }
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

    }

    /**
     * Detaches the surface from the player before releasing it.
     */
    public void releaseSurface() {
        if (ijkMediaPlayer != null) {
            ijkMediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }

    }

    public PlayerLiveUtils setOnPreparedListener(IMediaPlayer.OnPreparedListener onPreparedListener) {
        this.onPreparedListener = onPreparedListener;
        return this;
    }

    public PlayerLiveUtils setCompletionListener(IMediaPlayer.OnCompletionListener completionListener) {
        this.completionListener = completionListener;
        return this;
    }

    public PlayerLiveUtils setOnPlayStatusListener(OnPlayStatusListener onPlayStatusListener) {
        this.onPlayStatusListener = onPlayStatusListener;
        return this;
    }

    public interface OnPlayStatusListener {
        //0 ==pause  1  == start
        void onPlayStatus(int status);
    }

    public PlayerLiveUtils setOnErrorListener(IMediaPlayer.OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
        return this;
    }

}
