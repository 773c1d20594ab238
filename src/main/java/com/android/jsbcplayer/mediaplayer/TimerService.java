/*
 * Drives periodic progress updates for one BasePlayerController. startService schedules a Timer
 * task every 100 ms, and each tick posts message -1 to a Handler that calls
 * controller.sendVideoProgress on the Handler's looper thread rather than the timer thread.
 */
package com.android.jsbcplayer.mediaplayer;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class TimerService {

    // 定时器对象（Timer），用于执行定时任务
    private Timer timer;

    // 定时任务（TimerTask）对象，用于执行具体的定时任务
    private TimerTask timerTask;

    // 播放控制器对象（BasePlayerController），用于控制音频或视频的播放
    private BasePlayerController controller;

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == -1) {
                if (controller != null) {
                    controller.sendVideoProgress();
                }
            }
            return false;
        }
    });

    public TimerService(BasePlayerController controller) {
        this.controller = controller;
    }

    // 开启定时器服务
    public void startService() {
        // Repeated starts while running are ignored. stopService cancels and clears both the task
        // and the timer, so the next start creates a fresh Timer, since a cancelled Timer cannot
        // be rescheduled.
        if (timer == null) {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // 通过Handler发送空消息，触发播放进度更新
                    mHandler.sendEmptyMessage(-1);
                }
            };
            // 安排定时器任务，每隔100毫秒执行一次
            timer.schedule(timerTask, 0, 100);
        }
    }

    // 停止定时器服务
    public void stopService() {
        if (timer != null) {
            timerTask.cancel();
            timer.cancel();
            timerTask = null;
            timer = null;
        }
    }
}
