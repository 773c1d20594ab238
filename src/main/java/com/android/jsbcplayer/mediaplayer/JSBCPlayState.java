package com.android.jsbcplayer.mediaplayer;

/**
 * Plain int codes: 0 to 9 run in sequence, ERROR is -1 and ANIMAL_STOP is 100.
 */
public interface JSBCPlayState {
    // 准备：视频准备中
    int PREPARE = 0;

    // 完成：视频播放完成
    int COMPLETE = 1;

    // 开始：视频开始播放
    int START = 2;

    // 暂停：视频暂停
    int PAUSE = 3;

    // 停止：视频停止
    int STOP = 4;

    // 播放下一个：切换到下一个视频
    int PLAY_NEXT = 5;

    // 播放上一个：切换到上一个视频
    int PLAY_PREVIOUS = 6;

    // 准备播放下一个：开始准备切换到下一个视频
    int PLAY_NEXT_PREPARE = 7;

    // 准备播放上一个：开始准备切换到上一个视频
    int PLAY_PREVIOUS_PREPARE = 8;

    // 发送播放历史记录
    int UPLOAD_PLAY_HISTORY = 9;

    //向app通知 播放暂停
    int ANIMAL_STOP = 100;
    // 错误：视频播放出错
    int ERROR = -1;
}
