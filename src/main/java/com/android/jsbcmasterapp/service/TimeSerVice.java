package com.android.jsbcmasterapp.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.android.jsbcmasterapp.application.MyApplication;

/**
 * Keeps the SMS code's 60-second resend countdown going in MyApplication.time while the page that
 * asked for the code is closed, so a reopened page resumes it. Started once a code was sent; stops
 * itself at 0.
 */
public class TimeSerVice extends Service {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (MyApplication.time > 0) {
                MyApplication.time--;
            }
            if (MyApplication.time > 0) {
                handler.postDelayed(this, 1000);
            } else {
                stopSelf();
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.removeCallbacks(tick);
        MyApplication.time = 60;
        handler.postDelayed(tick, 1000);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(tick);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
