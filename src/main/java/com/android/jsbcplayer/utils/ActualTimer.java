/*
 * Polls the network speed for this app's uid every two seconds on a java.util.Timer thread and
 * posts each reading as a String message to the caller's Handler. startTimer and stopTimer work as
 * a pair, and the null check on timer means a second start call does not create a second timer.
 */
package com.android.jsbcplayer.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class ActualTimer {
    private TimerTask timerTask;
    private ActualTimeNetSpeed actualTimeNetSpeed;//获取网速工具板
    public static int ACTUAL_NET_SPEED=13125;
    private Handler mHandler;
    private Context context;
    public static int chooseTimeIndex=0;
    public ActualTimer(Context context,Handler mHandler) {
        this.context=context;
        this.mHandler=mHandler;
        actualTimeNetSpeed=new ActualTimeNetSpeed(context.getApplicationInfo().uid);
    }
    private Timer timer;
    public void startTimer(){
        if (timer==null){
            timer=new Timer();
            timerTask=new TimerTask() {
                @Override
                public void run() {
                    String textNetSpeed=actualTimeNetSpeed.getNetSpeedByUid();
                    Message message=mHandler.obtainMessage(ACTUAL_NET_SPEED,textNetSpeed);
                    mHandler.sendMessage(message);
                }
            };
            // The first poll runs at once (delay 0) and then repeats every 2000 ms; each message
            // carries the what code ACTUAL_NET_SPEED so the handler can tell it apart from other
            // messages.
            timer.schedule(timerTask,0,2000);
        }
    }

    public void stopTimer(){
        if (timer!=null){
            timerTask.cancel();
            timer.cancel();
            timerTask=null;
            timer=null;
        }
    }
}
