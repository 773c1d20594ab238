package com.android.jsbcplayer.mediaplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcplayer.JSBCMediaPlayerManager;
import com.android.jsbcplayer.utils.SmallestViewKeys;

/**
 * 默认播放器
 * Plays through android.media.MediaPlayer into a JSBCTextureView that keeps the video's aspect
 * ratio. Unlike JSBCSystemPlayer it keeps the playback speed, sends request headers, queues a
 * start or seek asked for before the stream is prepared, and can keep playing while its view is
 * moved between parents (full screen, half screen, floating window).
 * Player events go out through the protected on* hooks, which post DefinitionMsgUtil messages;
 * JSBCSinglePlayer overrides them to report to its own listener instead.
 */
public class JSBCDefaultPlayer extends BasePlayerController {

    private static final String TAG = "JSBCDefaultPlayer";

    // 显示加载延时消息
    private static final int MSG_SHOW_LOADING = 8739;
    // 隐藏加载消息
    private static final int MSG_HIDE_LOADING = 8740;

    private MediaPlayer mediaPlayer;
    private JSBCTextureView textureView;
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    // MediaPlayer 已准备好，可以 start/seek
    private boolean prepared = false;
    // 准备完成后是否自动开始播放
    private boolean startWhenPrepared = true;
    // 准备完成后跳转的位置，-1 表示不跳转
    private int seekWhenPrepared = -1;
    // 调用 stop 后需要重新准备
    private boolean stopped = false;
    private boolean pauseWhenSurfaceTextureDestroyed = true;
    private float speed = 1.0f;
    private int videoWidth;
    private int videoHeight;

    private final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_SHOW_LOADING) {
                onLoading(-1);
            } else if (msg.what == MSG_HIDE_LOADING) {
                onLoading(0);
            }
            return true;
        }
    });

    public JSBCDefaultPlayer(Context context) {
        super(context);
        textureView = new JSBCTextureView(context);
        initNeedStep();
    }

    @Override
    protected void initListener() {
        textureView.setSurfaceTextureListener(textureListener);
    }

    /**
     * true pauses playback when the view loses its surface (for example when the page goes away);
     * false keeps the sound playing and the frames come back when the view is attached again.
     */
    public BasePlayerController setPauseWhenSurfaceTextureDestroyed(boolean pauseWhenSurfaceTextureDestroyed) {
        this.pauseWhenSurfaceTextureDestroyed = pauseWhenSurfaceTextureDestroyed;
        return this;
    }

    @Override
    public void setVideoPath(String videoPath) {
        super.setVideoPath(videoPath);
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        releasePlayer();
        prepared = false;
        stopped = false;
        startWhenPrepared = true;
        seekWhenPrepared = -1;
        videoWidth = 0;
        videoHeight = 0;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.setOnPreparedListener(mOnPreparedListener);
        mediaPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        mediaPlayer.setOnCompletionListener(mOnCompletionListener);
        mediaPlayer.setOnErrorListener(mOnErrorListener);
        mediaPlayer.setOnInfoListener(mOnInfoListener);
        mediaPlayer.setLooping(isLoop);
        if (mSurface != null) {
            mediaPlayer.setSurface(mSurface);
        }
        setPlayerStatus(JSBCPlayState.PREPARE);
        onLoading(-1);
        try {
            if (videoPath.startsWith("/")) {
                mediaPlayer.setDataSource(videoPath);
            } else if (headers != null && !headers.isEmpty()) {
                mediaPlayer.setDataSource(mContext, Uri.parse(videoPath), headers);
            } else {
                mediaPlayer.setDataSource(mContext, Uri.parse(videoPath));
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A bad path or an unreachable source is reported like a playback error.
            Log.d(TAG, "setVideoPath: " + e.getMessage());
            setPlayerStatus(JSBCPlayState.ERROR);
            onLoading(0);
            onError("play error " + e.getMessage());
        }
    }

    @Override
    public void setLoop(boolean isLoop) {
        super.setLoop(isLoop);
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(isLoop);
        }
    }

    @Override
    public void seekTo(int msec) {
        if (mediaPlayer == null) {
            return;
        }
        if (prepared) {
            try {
                mediaPlayer.seekTo(Math.max(msec, 0));
            } catch (IllegalStateException e) {
                Log.d(TAG, "seekTo: " + e.getMessage());
            }
        } else {
            seekWhenPrepared = Math.max(msec, 0);
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer == null) {
            return;
        }
        startWhenPrepared = false;
        if (prepared) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            } catch (IllegalStateException e) {
                Log.d(TAG, "pause: " + e.getMessage());
            }
        }
        jsbcTimerService.stopService();
        textureView.setKeepScreenOn(false);
        setPlayerStatus(JSBCPlayState.PAUSE);
        onPause();
    }

    @Override
    public void stop() {
        startWhenPrepared = false;
        if (mediaPlayer != null && prepared) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                Log.d(TAG, "stop: " + e.getMessage());
            }
            // A stopped MediaPlayer must be prepared again before it can start.
            prepared = false;
            stopped = true;
        }
        jsbcTimerService.stopService();
        textureView.setKeepScreenOn(false);
        mHandler.removeMessages(MSG_SHOW_LOADING);
        setPlayerStatus(JSBCPlayState.STOP);
        onStop();
    }

    @Override
    public void start() {
        if (mediaPlayer == null) {
            return;
        }
        if (!prepared) {
            // Starts as soon as preparing ends. After stop the stream is prepared again.
            startWhenPrepared = true;
            if (stopped) {
                stopped = false;
                try {
                    onLoading(-1);
                    mediaPlayer.prepareAsync();
                } catch (IllegalStateException e) {
                    Log.d(TAG, "start: " + e.getMessage());
                }
            }
            return;
        }
        try {
            mediaPlayer.start();
        } catch (IllegalStateException e) {
            Log.d(TAG, "start: " + e.getMessage());
            return;
        }
        textureView.setKeepScreenOn(true);
        jsbcTimerService.startService();
        setPlayerStatus(JSBCPlayState.START);
        onStart();
    }

    @Override
    public boolean isPlaying() {
        if (mediaPlayer == null || !prepared) {
            return false;
        }
        try {
            return mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    @Override
    public void setPlaySpeed(float newSpeed) {
        if (newSpeed <= 0) {
            return;
        }
        this.speed = newSpeed;
        applySpeed();
    }

    /**
     * Setting PlaybackParams resumes a paused MediaPlayer, so a paused player is paused again.
     * Speed needs API 23; below that the stored value is kept but playback stays at 1x.
     */
    private void applySpeed() {
        if (mediaPlayer == null || !prepared || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        try {
            boolean wasPlaying = mediaPlayer.isPlaying();
            PlaybackParams params = mediaPlayer.getPlaybackParams();
            params.setSpeed(speed);
            mediaPlayer.setPlaybackParams(params);
            if (!wasPlaying && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        } catch (Exception e) {
            Log.d(TAG, "applySpeed: " + e.getMessage());
        }
    }

    @Override
    public float getPlaySpeed() {
        return speed;
    }

    @Override
    public View getPlayerView() {
        return textureView;
    }

    @Override
    public int getCurrentPosition() {
        if (mediaPlayer == null || !prepared) {
            return 0;
        }
        try {
            return mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    /**
     * Live streams report no duration; they give 0 here.
     */
    @Override
    public int getDuration() {
        if (mediaPlayer == null || !prepared) {
            return 0;
        }
        try {
            return Math.max(mediaPlayer.getDuration(), 0);
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    @Override
    public void sendVideoProgress() {
        super.sendVideoProgress();
        onProgress(getCurrentPosition(), getDuration());
    }

    @Override
    public void release() {
        super.release();
        mHandler.removeCallbacksAndMessages(null);
        releasePlayer();
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        setPlayerStatus(JSBCPlayState.STOP);
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            jsbcTimerService.stopService();
            try {
                mediaPlayer.setSurface(null);
                mediaPlayer.reset();
            } catch (Exception e) {
                Log.d(TAG, "releasePlayer: " + e.getMessage());
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        textureView.setKeepScreenOn(false);
    }

    //------------------------------ 事件出口，子类可重写 ------------------------------

    /**
     * Like JSBCSystemPlayer, the speed control gets its label once a stream is prepared, except
     * in live-back; live streams (no duration) cannot change speed and get none.
     */
    protected void onPrepare() {
        DefinitionMsgUtil.onPlayerPrepare();
        if (getDuration() > 0 && !JSBCMediaPlayerManager.getInstance().isLiveBack()) {
            String speedStr = speed == 1f ? Res.getString("speed_normal") : Res.getString("speed_ratio") + speed;
            DefinitionMsgUtil.onPlayerTextValue(SmallestViewKeys.SPEED, speedStr);
        }
    }

    protected void onStart() {
        DefinitionMsgUtil.onPlayerStart();
    }

    protected void onPause() {
        DefinitionMsgUtil.onPlayerPause();
    }

    protected void onStop() {
        DefinitionMsgUtil.onPlayerStop();
    }

    protected void onComplete() {
        DefinitionMsgUtil.onPlayerComplete();
    }

    protected void onError(String error) {
        DefinitionMsgUtil.onPlayerError(error);
    }

    // -1 显示加载，0 隐藏加载
    protected void onLoading(int value) {
        DefinitionMsgUtil.onPlayerLoading(value);
    }

    protected void onProgress(int position, int duration) {
        DefinitionMsgUtil.onPlayerProgress(position, duration);
    }

    protected void onVideoInfo(float ratio, int width, int height, int duration) {
        DefinitionMsgUtil.onPlayerInfo(ratio, duration);
    }

    //------------------------------ 监听 ------------------------------

    private final TextureView.SurfaceTextureListener textureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // The first texture becomes the render target. Later attaches hand the kept texture
            // back to the view, so the picture continues on the same Surface.
            if (mSurfaceTexture == null) {
                mSurfaceTexture = surface;
                mSurface = new Surface(surface);
                if (mediaPlayer != null) {
                    try {
                        mediaPlayer.setSurface(mSurface);
                    } catch (IllegalStateException e) {
                        Log.d(TAG, "setSurface: " + e.getMessage());
                    }
                }
            } else if (textureView.getSurfaceTexture() != mSurfaceTexture) {
                textureView.setSurfaceTexture(mSurfaceTexture);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            if (pauseWhenSurfaceTextureDestroyed && isPlaying()) {
                pause();
            }
            // The texture is kept for the next attach and freed in release().
            return mSurfaceTexture == null;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };

    private final MediaPlayer.OnPreparedListener mOnPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            prepared = true;
            onPrepare();
            applySpeed();
            if (seekWhenPrepared >= 0) {
                mp.seekTo(seekWhenPrepared);
                seekWhenPrepared = -1;
            }
            if (videoWidth == 0 && videoHeight == 0) {
                // Audio streams have no size callback; the loading view is hidden here.
                mHandler.sendEmptyMessage(MSG_HIDE_LOADING);
            }
            if (startWhenPrepared) {
                start();
            } else {
                setPlayerStatus(JSBCPlayState.PAUSE);
            }
        }
    };

    private final MediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            if (width <= 0 || height <= 0) {
                return;
            }
            videoWidth = width;
            videoHeight = height;
            textureView.adaptVideoSize(width, height);
            onVideoInfo((float) width / height, width, height, getDuration());
        }
    };

    private final MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            textureView.setKeepScreenOn(false);
            jsbcTimerService.stopService();
            setPlayerStatus(JSBCPlayState.COMPLETE);
            onComplete();
        }
    };

    private final MediaPlayer.OnErrorListener mOnErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // -38 comes from calls made in a wrong state and is not a stream failure.
            if (what == -38 || what == Integer.MIN_VALUE || extra == -38 || extra == Integer.MIN_VALUE) {
                return true;
            }
            // A MediaPlayer in the error state accepts no more calls until it is set up again.
            prepared = false;
            jsbcTimerService.stopService();
            textureView.setKeepScreenOn(false);
            mHandler.removeMessages(MSG_SHOW_LOADING);
            onLoading(0);
            setPlayerStatus(JSBCPlayState.ERROR);
            JSBCDefaultPlayer.this.onError("play error " + what + "   " + extra);
            // true keeps MediaPlayer from calling the completion listener after an error.
            return true;
        }
    };

    private final MediaPlayer.OnInfoListener mOnInfoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            // Short stalls show nothing: the loading view appears only after 1 s of buffering.
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                mHandler.removeMessages(MSG_SHOW_LOADING);
                mHandler.sendEmptyMessage(MSG_HIDE_LOADING);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                mHandler.sendEmptyMessageDelayed(MSG_SHOW_LOADING, 1000);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                mHandler.removeMessages(MSG_SHOW_LOADING);
                mHandler.sendEmptyMessageDelayed(MSG_HIDE_LOADING, 100);
            }
            return false;
        }
    };
}
