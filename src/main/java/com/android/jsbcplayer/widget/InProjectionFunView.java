/*
 * Shows the casting panel while playback is sent to a DLNA device. On attach it shows the device's
 * friendly name and registers cast callbacks; a successful cast starts a handler loop that polls
 * the device's position every 500 ms and reports progress through DefinitionMsgUtil. A poll with a
 * nonzero duration marks the panel as projecting, and a later zero duration ends the projection
 * once. Bus events forward seeks and end the projection on a successful finished timer, while
 * onPlayerState toggles remote pause and play. The panel drops the base class's outside-tap
 * dismissal, its auto-dismiss timer and its clearing of the content's click listener.
 */
package com.android.jsbcplayer.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.cast.dlna.dmc.DLNACastManager;
import com.android.cast.dlna.dmc.control.ICastInterface;
import com.android.jsbcmasterapp.Res;
import com.android.jsbcplayer.JSBCMediaPlayerManager;
import com.android.jsbcplayer.dlna.ProjectionHelper;
import com.android.jsbcplayer.mediaplayer.DefinitionMsgUtil;
import com.android.jsbcplayer.mediaplayer.JSBCSubscribe;

import org.fourthline.cling.model.meta.Device;
import org.json.JSONObject;

public class InProjectionFunView extends FunctionView<Object> {

    private static final String TAG = "InProjectionFunView";
    /**
     * Stays 0 until a poll reports a nonzero duration; seeks are forwarded only after that.
     */
    private long mDurationMillSeconds = 0;
    private Device<?, ?, ?> mDevice;
    private TextView mDeviceName;
    private boolean isProjectionPause = false;
    /**
     * Set only by the polling loop; gates the pause toggle and the end-of-projection check.
     */
    private boolean projecting = false;

    public InProjectionFunView(Context context, Device<?, ?, ?> device) {
        super(context);
        mDevice = device;
    }

    @Override
    public int getLayoutId() {
        // The layout depends on the orientation at inflate time; onConfigurationChanged inflates
        // it again.
        return Res.getLayoutID(Utils.isPortrait(getContext()) ? "view_in_projection": "view_in_projection_land");
    }

    @Override
    public void initView() {
        // Replaces the base dismiss listener, so tapping outside the content no longer closes the
        // panel.
        setOnClickListener(null);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Searches the inflated content child, so it must run after the content has been added.
        mDeviceName = findViewById(getWidgetId("device_name"));
        findViewById(getWidgetId("change_device")).setOnClickListener(this);
        findViewById(getWidgetId("exit_projection")).setOnClickListener(this);
    }


    @JSBCSubscribe
    public void onJSBCPlayerEvent(Object data) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(data.toString());
            // getString throws when "type" is missing; that, and any non-JSON event, lands in the
            // empty catch.
            String type = jsonObject.getString("type");
            if (type.equals("seek")) {
                if (mDurationMillSeconds > 0) {
                    int seekTo = jsonObject.optInt("seekTo");
                    ProjectionHelper.getInstance().seekTo(seekTo);
                }
            } else if ("timer".equals(type)) {
                int state = jsonObject.optInt("state");
                // Only state 1 with both finish and success true ends the projection; every other
                // combination is ignored.
                if (state == 1) {
                    boolean finish = jsonObject.optBoolean("finish");
                    boolean success = jsonObject.optBoolean("success");
                    if (finish && success) {
                        onProjectionEnd();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public void onPlayerState(int state) {
        Log.w(TAG, "onPlayerState: " + state + ", projecting " + projecting);
        // 31: 播放控制按钮被点击
        if (state == 31 && projecting) {
            // Example: the first state 31 while projecting pauses the device and reports a pause;
            // the next one plays and reports prepare.
            if (!isProjectionPause) {
                Log.i(TAG, "onPlayerState: projection pause");
                isProjectionPause = true;
                ProjectionHelper.getInstance().pause();
                DefinitionMsgUtil.onPlayerPause();
            } else {
                Log.i(TAG, "onPlayerState: projection play");
                isProjectionPause = false;
                ProjectionHelper.getInstance().play();
                DefinitionMsgUtil.onPlayerPrepare();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mDeviceName.setText(getDeviceName());
        // A successful cast starts the polling loop at once, with a delay of 0.
        DLNACastManager.getInstance().registerActionCallbacks(new ICastInterface.CastEventListener() {
            @Override
            public void onSuccess(String service) {
                Log.d(TAG, "CastEventListener onSuccess: start loop, Cast: " + service);
                mPositionMsgHandler.start(0);
            }

            @Override
            public void onFailed(String msg) {
                Log.d(TAG, msg);
            }
        }, new ICastInterface.PlayEventListener() {
            @Override
            public void onSuccess(Void search) {
                Log.d(TAG, "Play");
            }

            @Override
            public void onFailed(String msg) {
                Log.d(TAG, msg);
            }
        }, new ICastInterface.PauseEventListener() {
            @Override
            public void onSuccess(Void search) {
                Log.d(TAG, "Pause");
            }

            @Override
            public void onFailed(String msg) {
                Log.d(TAG, msg);
            }
        }, new ICastInterface.StopEventListener() {
            @Override
            public void onSuccess(Void search) {
                Log.d(TAG, "Stop");
                // A confirmed stop ends polling and clears the shared connected device id.
                mPositionMsgHandler.stop();
                ProjectionFunView.connectDeviceId = null;
                Log.w(TAG, "StopEventListener onSuccess: stop loop");
            }

            @Override
            public void onFailed(String msg) {
                Log.d(TAG, msg);
            }
        }, new ICastInterface.SeekToEventListener() {
            @Override
            public void onSuccess(Long seekTo) {
                Log.d(TAG, "SeekTo: " + com.android.cast.dlna.dmc.Utils.getStringTime(seekTo));
            }

            @Override
            public void onFailed(String msg) {
                Log.d(TAG, msg);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops polling so no position requests are made for a detached panel.
        mPositionMsgHandler.stop();
    }

    private String getDeviceName() {
        // A null device shows an empty name.
        return mDevice == null ? "":mDevice.getDetails().getFriendlyName();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 重新new,加载布局xml
        mContentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(getLayoutId(), this, false);
        LayoutParams localLayParams = (LayoutParams) mContentView.getLayoutParams();
        localLayParams.gravity = Gravity.END;
        removeAllViews(); // 移除所有的view
        addView(mContentView, localLayParams);

        // Rebinds the click listeners and mDeviceName to the new views, which must already be
        // attached for the lookups to succeed.
        initView();
        mDeviceName.setText(getDeviceName());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == getWidgetId("change_device")) {
            changeDevice();
        } else if (id == getWidgetId("exit_projection")) {
            onProjectionEnd();
        }
    }

    @Override
    protected void clearClickEvent() {
        // override null
    }

    @Override
    protected void initCounter() {
        // Override null
    }

    private void onProjectionEnd() {
        // Restores the player's unit views, stops the remote playback and clears the shared device
        // id; reached from the exit button, a finished timer event or a zero duration after
        // projecting.
        DefinitionMsgUtil.onPlayerUnitView("tvProject", true);
        DefinitionMsgUtil.onPlayerUnitView("unitView", true);
        ProjectionHelper.getInstance().stop();
        ProjectionFunView.connectDeviceId = null;
    }

    private void changeDevice() {
        JSBCMediaPlayerManager.getInstance().openTvProject();
    }

    private final Runnable mPositionRunnable = () -> {
        // No device means nothing is polled, although the loop keeps rescheduling.
        if (mDevice == null) return;
        DLNACastManager.getInstance().getPositionInfo(mDevice, (info, msg) -> {
            if (info == null) {
                Log.w(TAG, "get position info error: " + msg);
                return;
            }
            try {
                // Seconds become milliseconds, e.g. 125 s gives 125000 ms; both values are cast to
                // int for the progress report.
                long duration = info.getTrackDurationSeconds() * 1000;
                long elapsed = info.getTrackElapsedSeconds() * 1000;
                Log.w(TAG, "tick 总长: " + com.android.cast.dlna.dmc.Utils.getStringTime(duration)
                        + ", 目前: " + com.android.cast.dlna.dmc.Utils.getStringTime(elapsed)
                        + ", " + info);
                // Example: after projecting, a zero duration reports 0/0, ends the projection and
                // clears projecting, so further zero ticks do not end it again.
                if (duration != 0) {
                    mDurationMillSeconds = duration;
                    DefinitionMsgUtil.onPlayerProgress((int) elapsed, (int) duration);
                    projecting = true;
                } else {
                    DefinitionMsgUtil.onPlayerProgress(0, 0);
                    if (projecting) {
                        onProjectionEnd();
                        projecting = false;
                    }
                }
            } catch (Exception e) {
                Log.d("getPositionInfo", "error");
            }
        });
    };

    /**
     * Runs a Runnable repeatedly on the main looper, with a fixed period between runs.
     */
    public static class CircleMessageHandler extends Handler {

        private static final int MSG = 101;
        private final long duration;
        private final Runnable runnable;

        public CircleMessageHandler(long duration, Runnable runnable) {
            super(Looper.getMainLooper());
            this.duration = duration;
            this.runnable = runnable;
        }

        @Override
        public void handleMessage(Message msg) {
            // Reschedules before running, so the next tick is already queued whatever the runnable
            // does.
            sendEmptyMessageDelayed(MSG, duration);
            runnable.run();
        }

        public void start(long delay) {
            // Removing pending messages first keeps at most one tick queued, so repeated starts do
            // not speed up the loop.
            stop();
            sendEmptyMessageDelayed(MSG, delay);
        }

        public void stop() {
            removeMessages(MSG);
        }

    }

    /**
     * Declared after mPositionRunnable so that field is already set when this initializer reads
     * it; the period is 500 ms.
     */
    private final CircleMessageHandler mPositionMsgHandler = new CircleMessageHandler(500, mPositionRunnable);
}
