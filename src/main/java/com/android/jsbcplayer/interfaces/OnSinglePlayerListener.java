package com.android.jsbcplayer.interfaces;

/**
 * 单个播放器(JSBCSinglePlayer)的状态回调
 */
public interface OnSinglePlayerListener {
    // 开始加载
    void onStartLoading();

    // 开始播放（画面或声音开始输出）
    void onStartPlay();

    // 播放进度，单位毫秒
    void onProgressInfo(long position, long duration);

    // 播放状态：0 播放中，1 暂停，2 停止
    void onState(int state);

    // 视频宽高比及宽高
    void onVideoRatio(float ratio, int videoWidth, int videoHeight);

    // 播放完成
    void onPlayerComplete();

    // 播放出错
    void onPlayerError(String errorInfo);
}
