package com.android.jsbcplayer;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.android.jsbcplayer.mediaplayer.DefinitionMsgUtil;
import com.android.jsbcplayer.mediaplayer.JSBCPlayState;
import com.android.jsbcplayer.mediaplayer.JSBCSubscribe;
import com.android.jsbcplayer.mediaplayer.MediaEventBus;

import org.json.JSONObject;

/**
 * 定时关闭播放服务
 * Started with the TIMER_KEY extra (an int or a long, both are read) and an optional "timeIndex"
 * (the option picked in the timer menu):
 * <ul>
 * <li>a value above 0: pause the shared player after that many minutes;</li>
 * <li>-1: pause when the current program ends (TIMER_TYPE 1);</li>
 * <li>0 or below otherwise: cancel the timer.</li>
 * </ul>
 * Progress goes out as DefinitionMsgUtil timer messages: state 0 with the seconds left every
 * second, 2 when stop-after-program is armed, 1 when the timer fired, -2 when it is cancelled.
 */
public class PlayerTimerService extends Service {

    public static String TIMER_KEY = "player_timer_key";
    // 定时播放的取值：停止于当前节目播放完毕
    public static final int TIMER_AFTER_PROGRAM = -1;

    /**
     * 0 no timer, 1 stop after the current program, 2 count down.
     */
    public static int TIMER_TYPE = 0;
    // 用户选择的定时选项位置，-1 表示未选择
    public static int timeIndex = -1;
    // 倒计时剩余秒数
    public static long remainSeconds = 0;

    private CountDownTimer countDownTimer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean registered = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_NOT_STICKY;
        }
        long value = readTimerValue(intent);
        timeIndex = intent.getIntExtra("timeIndex", -1);
        cancelCountDown();
        if (value > 0) {
            TIMER_TYPE = 2;
            startCountDown(value * 60L);
        } else if (value == TIMER_AFTER_PROGRAM) {
            TIMER_TYPE = 1;
            register();
            DefinitionMsgUtil.onPlayerTimer(2, 0);
        } else {
            finishTimer(false);
        }
        return START_NOT_STICKY;
    }

    /**
     * Callers put the value either as an int or as a long.
     */
    private long readTimerValue(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return 0;
        }
        Object value = extras.get(TIMER_KEY);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return 0;
    }

    private void startCountDown(long seconds) {
        remainSeconds = seconds;
        countDownTimer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainSeconds = millisUntilFinished / 1000L;
                DefinitionMsgUtil.onPlayerTimer(0, (int) remainSeconds);
            }

            @Override
            public void onFinish() {
                remainSeconds = 0;
                pausePlayer();
            }
        };
        countDownTimer.start();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void pausePlayer() {
        JSBCMediaPlayerManager.getInstance().pause();
        finishTimer(true);
    }

    /**
     * fired true: the timer paused playback; false: it was cancelled.
     */
    private void finishTimer(boolean fired) {
        cancelCountDown();
        TIMER_TYPE = 0;
        timeIndex = -1;
        remainSeconds = 0;
        DefinitionMsgUtil.onPlayerTimer(fired ? 1 : -2, 0);
        stopSelf();
    }

    private void register() {
        if (!registered) {
            registered = true;
            MediaEventBus.register(this);
        }
    }

    /**
     * Waits for the current program to end while TIMER_TYPE is 1. Work is posted so the bus is
     * not changed while it is sending.
     */
    @JSBCSubscribe
    public void onJSBCPlayerEvent(Object event) {
        try {
            JSONObject object = new JSONObject(event.toString());
            if (TIMER_TYPE == 1 && DefinitionMsgUtil.TYPE_STATE.equals(object.optString("type"))
                    && object.optInt("value", Integer.MIN_VALUE) == JSBCPlayState.COMPLETE) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (TIMER_TYPE == 1) {
                            pausePlayer();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelCountDown();
        handler.removeCallbacksAndMessages(null);
        if (registered) {
            registered = false;
            MediaEventBus.unRegister(this);
        }
    }
}
