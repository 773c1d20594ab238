/*
 * Plays a URL with Android's MediaPlayer, renders it into a TextureView and reports state through
 * DefinitionMsgUtil. setVideoPath tears down and rebuilds the MediaPlayer, attaches listeners,
 * sets the data source and prepares asynchronously; the texture listener also drives setSurface
 * when the view's SurfaceTexture appears. onPrepared calls start, which starts the inherited
 * jsbcTimerService ticks that lead to sendVideoProgress, while pause, stop and completion halt
 * them. Buffering info becomes delayed loading show and hide messages through mHandler, and the
 * SurfaceTexture is kept while the view is detached so playback can reattach to it.
 */
package com.android.jsbcplayer.mediaplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcplayer.JSBCMediaPlayerManager;
import com.android.jsbcplayer.utils.SmallestViewKeys;

import java.io.IOException;

public class JSBCSystemPlayer extends BasePlayerController {

    private MediaPlayer playerView;
    // 视频渲染视图
    private TextureView textureView;
    // 播放缓区百分比，记录播放缓区的百分比
    private int mBufferPercentage;
    // 播放器渲染使用的 Surface
    private Surface mSurface;
    // SurfaceTexture对象，用于实现视频渲染
    private SurfaceTexture mSurfaceTexture;
    // Handler对象，用于处理消息
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 8739:     //加载中显示
                    DefinitionMsgUtil.onPlayerLoading(-1);
                    break;

                case 8740:        //加载完成 隐藏
                    DefinitionMsgUtil.onPlayerLoading(0);
                    break;

                case 8741:        //开始渲染视频，说明开始播放
                    DefinitionMsgUtil.onPlayerStart();
                    break;
            }
            return false;
        }
    });
    // 声明一个私有变量，用于存储播放速度
    private float speed = 1.0f;

    protected JSBCSystemPlayer(Context context) {
        super(context);
        createPlayer();
        initNeedStep();
    }

    @Override
    protected void initListener() {

    }

    /**
     * 创建播放器
     */
    private void createPlayer() {
        // Each part is made only when missing: after release the MediaPlayer is null and gets
        // rebuilt, while the TextureView and its listener stay for the object's lifetime.
        if (playerView == null) {
            playerView = new MediaPlayer();
            playerView.setAudioStreamType(AudioManager.STREAM_MUSIC);
            playerView.setScreenOnWhilePlaying(true);
            playerView.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        if (textureView == null) {
            textureView = new TextureView(mContext);
            textureView.setSurfaceTextureListener(textureListener);
        }
        setPlaySpeed(speed);
    }

    // 设置视频播放位置
    @Override
    public void seekTo(int msec) {
        // Seeking resumes a paused player by calling MediaPlayer.start directly, so unlike start()
        // it neither starts the timer service nor reports onPlayerStart.
        if (!playerView.isPlaying()) {
            playerView.start();
        }
        playerView.seekTo(msec);
    }

    // 设置视频是否循环播放
    @Override
    public void setLoop(boolean isLoop) {
        super.setLoop(isLoop);
        if (playerView != null) {
            playerView.setLooping(isLoop);
        }
    }

    @Override
    public void setVideoPath(String videoPath) {
        try {
            super.setVideoPath(videoPath);
            // An empty or null path only reaches super.setVideoPath and leaves the current player
            // untouched.
            if (!TextUtils.isEmpty(videoPath)) {
                // release nulls both the MediaPlayer and the saved SurfaceTexture, so the new
                // player has to wait for a fresh texture.
                release();
                createPlayer();
                openMediaPlayer();
                // Removing the view and adding it back to its parent lets the listener receive a
                // SurfaceTexture again, since the old one was just released.
                if (textureView.getParent() != null) {
                    ViewGroup parent = (ViewGroup) textureView.getParent();
                    parent.removeView(textureView);
                    parent.addView(textureView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                // Uses currentPlayUrl, the inherited field, rather than the argument itself.
                playerView.setDataSource(currentPlayUrl);
                // If no SurfaceTexture has arrived yet, the player is prepared with a null
                // Surface; onSurfaceTextureAvailable later calls setSurface again.
                setSurface();
            }
        } catch (IOException e) {
            DefinitionMsgUtil.onPlayerError("play error " + e.getMessage());
            Log.d("iMediaPlayer", e.getMessage());
        }
    }

    @Override
    public float getPlaySpeed() {
        // Fixed at 1f, and setPlaySpeed does nothing, so the speed saved in releasePlayer and the
        // label sent in onPrepared always reflect normal speed.
        return 1f;
    }

    @Override
    public void setPlaySpeed(float newSpeed) {
    }

    public void pause() {
        playerView.pause();
        // Each state change stops or starts the inherited timer service, so progress ticks run
        // only between start and a pause, stop or completion.
        jsbcTimerService.stopService();
        DefinitionMsgUtil.onPlayerPause();
    }

    public void stop() {
        if (playerView != null) {
            playerView.stop();
        }
        jsbcTimerService.stopService();
        DefinitionMsgUtil.onPlayerStop();
    }

    public void start() {
        playerView.start();
        jsbcTimerService.startService();
        DefinitionMsgUtil.onPlayerStart();
    }


    public boolean isPlaying() {
        return playerView.isPlaying();
    }

    public View getPlayerView() {
        return textureView;
    }


    public int getCurrentPosition() {
        return playerView.getCurrentPosition();
    }

    public int getDuration() {
        return playerView.getDuration();
    }

    @Override
    public void sendVideoProgress() {
        super.sendVideoProgress();
        DefinitionMsgUtil.onPlayerProgress(getCurrentPosition(), getDuration());
    }

    /**
     * 设置播放器的监听事件
     */
    private void openMediaPlayer() {
        // Runs for each new player and again when a texture becomes available, setting the same
        // listeners each time.
        textureView.setKeepScreenOn(true);
        playerView.setOnPreparedListener(mOnPreparedListener);
        playerView.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        playerView.setOnCompletionListener(mOnCompletionListener);
        playerView.setOnErrorListener(mOnErrorListener);
        playerView.setOnInfoListener(mOnInfoListener);
        playerView.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
    }

    /**
     * 设置视图表面
     */
    private void setSurface() {
        try {
            // One Surface is made per SurfaceTexture; release clears both, so the next texture
            // gets a new Surface.
            if (mSurface == null && mSurfaceTexture != null) {
                mSurface = new Surface(mSurfaceTexture);
            }
            playerView.setSurface(mSurface);
            // This can be reached from both setVideoPath and the texture listener, and any
            // exception from either call is swallowed here.
            playerView.prepareAsync();
        } catch (Exception e) {
        }
    }

    /**
     * 释放系统播放器
     */
    private void releasePlayer() {
        if (playerView != null) {
            speed = getPlaySpeed();
            // Output is detached, the player is rewound, stopped, reset and released, then the
            // reference is dropped so createPlayer builds a new instance.
            playerView.setDisplay(null);
            playerView.seekTo(0);
            playerView.stop();
            playerView.reset();
            playerView.release();
            playerView = null;
            playerView = null;
        }
    }

    @Override
    public void release() {
        super.release();
        releasePlayer();
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
    }

    /**
     * 视频播放监听事件
     */
    private TextureView.SurfaceTextureListener textureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // The first texture is kept and the player is attached to it. Later arrivals, such as
            // after the view is re-added, put the saved texture back into the view so the existing
            // Surface stays in use.
            if (mSurfaceTexture == null) {
                mSurfaceTexture = surface;
                openMediaPlayer();
                setSurface();
            } else {
                textureView.setSurfaceTexture(mSurfaceTexture);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            if (playerView != null) {
                playerView.pause();
            }
            // Returning false while a texture is saved tells TextureView not to release it, so it
            // can be reattached; release() frees it instead.
            return mSurfaceTexture == null;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };
    /**
     * on视频准备的监听
     */
    private MediaPlayer.OnPreparedListener mOnPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            DefinitionMsgUtil.onPlayerPrepare();
            float speed = getPlaySpeed();
            setPlaySpeed(speed);
            // The speed label is skipped when JSBCMediaPlayerManager.isLiveBack() is true.
            if (!JSBCMediaPlayerManager.getInstance().isLiveBack()) {
                String speedStr = speed == 1f ? Res.getString("speed_normal")
                        : Res.getString("speed_ratio") + speed;
                DefinitionMsgUtil.onPlayerTextValue(SmallestViewKeys.SPEED, speedStr);
            }
            // Playback starts on its own as soon as preparation completes.
            start();
        }
    };
    /**
     * on视频尺寸改变监听
     */
    private MediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            int videoWidth = mp.getVideoWidth();
            int videoHeight = mp.getVideoHeight();
            // This is float division: 1920 by 1080 gives about 1.778, and a height of 0 yields
            // Infinity or NaN instead of throwing.
            float videoRatio = (float) videoWidth / videoHeight;
            Log.d("iMediaPlayer", "videoRatio=" + videoRatio);
            DefinitionMsgUtil.onPlayerInfo(videoRatio, mp.getDuration());
        }
    };

    /**
     * on视频播完监听
     */
    private MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            textureView.setKeepScreenOn(false);
            // Rewinds to zero so a later start replays from the beginning.
            playerView.seekTo(0);
            jsbcTimerService.stopService();
            DefinitionMsgUtil.onPlayerComplete();
        }
    };

    /**
     * on错误监听事件
     */
    private MediaPlayer.OnErrorListener mOnErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Errors whose what or extra equals -38 or Integer.MIN_VALUE are consumed without any
            // error report.
            if (what == -38 || what == Integer.MIN_VALUE || extra == -38 || extra == Integer.MIN_VALUE) {
                return true;
            }
            String error = "play error " + what + "   " + extra;
            DefinitionMsgUtil.onPlayerError(error);
            //错误处理完以后 一定要返回true，否则会走播完的回调onComplete
            return true;
        }
    };
    /**
     * on播放数据的信息
     */
    private MediaPlayer.OnInfoListener mOnInfoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            // Buffering start posts the loading message after 1000 ms, and buffering end removes
            // it before posting the hide after 100 ms, so stalls shorter than a second never show
            // loading; rendering start hides it at once.
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                //  开始渲染视频，隐藏加载
                mHandler.sendEmptyMessage(8740);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                //开始加载
                mHandler.sendEmptyMessageDelayed(8739, 1000);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                //  加载完成隐藏
                mHandler.removeMessages(8739);
                mHandler.sendEmptyMessageDelayed(8740, 100);
            }
            Log.d("iMediaPlayer info", "onInfo ——> what：" + what);
            return false;
        }
    };


    private MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            mBufferPercentage = percent;
        }
    };
}
