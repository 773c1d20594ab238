package com.android.jsbcplayer.mediaplayer;

import android.content.Context;
import android.view.View;

import java.util.Map;

/**
 * 播放器控制基类
 * JSBCMediaPlayer talks to one controller through this class. A subclass builds its engine in its
 * constructor and then calls initNeedStep, which creates the progress timer and calls
 * initListener.
 */
public abstract class BasePlayerController {

    // 上下文对象
    protected Context mContext;
    // 当前播放地址，由 setVideoPath 设置
    protected String currentPlayUrl;
    // 播放进度定时器，每100毫秒回调 sendVideoProgress
    protected TimerService jsbcTimerService;
    // 请求头
    protected Map<String, String> headers;
    // 是否循环播放
    protected boolean isLoop = false;
    // 播放状态，取值见 JSBCPlayState
    protected int playerStatus = JSBCPlayState.STOP;

    public BasePlayerController(Context context) {
        this.mContext = context;
    }

    /**
     * 初始化必要步骤：创建进度定时器并设置监听
     */
    protected void initNeedStep() {
        if (jsbcTimerService == null) {
            jsbcTimerService = new TimerService(this);
        }
        initListener();
    }

    // 设置播放器监听
    protected abstract void initListener();

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    // 记录播放地址，子类在此之后打开播放器
    public void setVideoPath(String videoPath) {
        this.currentPlayUrl = videoPath;
    }

    public void setLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    public boolean isLoop() {
        return isLoop;
    }

    /**
     * A running engine always reports START; otherwise the last state the subclass recorded.
     */
    public int getPlayerStatus() {
        if (isPlaying()) {
            return JSBCPlayState.START;
        }
        return playerStatus;
    }

    protected void setPlayerStatus(int playerStatus) {
        this.playerStatus = playerStatus;
    }

    public String getCurrentPlayUrl() {
        return currentPlayUrl;
    }

    public abstract void seekTo(int msec);

    public abstract void pause();

    public abstract void stop();

    public abstract void start();

    public abstract boolean isPlaying();

    public abstract void setPlaySpeed(float speed);

    public abstract float getPlaySpeed();

    public abstract View getPlayerView();

    public abstract int getCurrentPosition();

    public abstract int getDuration();

    /**
     * Called by the progress timer on the thread that created it. Subclasses report the position.
     */
    public void sendVideoProgress() {
    }

    // 释放：停止进度定时器
    public void release() {
        if (jsbcTimerService != null) {
            jsbcTimerService.stopService();
        }
    }
}
