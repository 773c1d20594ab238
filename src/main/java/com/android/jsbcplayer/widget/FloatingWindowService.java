/*
 * Runs a started service that shows the small player in a draggable overlay window. Each start
 * either tears the overlay down, when the intent carries the cancel extra, or registers on the
 * media event bus and inflates a new overlay, handing its content group to the player manager.
 * Dragging is driven by MotionEventMessage events from the bus rather than a touch listener on the
 * window: the last raw touch point is kept in x and y and each move shifts the shared
 * LayoutParams, clamped to the screen size stored in MyApplication. Without overlay permission it
 * opens the system settings screen instead.
 */
package com.android.jsbcplayer.widget;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcplayer.JSBCMediaPlayerManager;
import com.android.jsbcplayer.mediaplayer.JSBCSubscribe;
import com.android.jsbcplayer.mediaplayer.MediaEventBus;
import com.android.jsbcplayer.subscribe.eventmsg.MotionEventMessage;

public class FloatingWindowService extends Service {

    /**
     * Only the presence of this extra is checked, not its value.
     */
    public static String CANCEL = "cancel";

    private WindowManager windowManager;
    /**
     * Built once in onCreate and mutated by every drag, so a re-added overlay reappears at its
     * last position.
     */
    private WindowManager.LayoutParams layoutParams;

    private View display;
    // 上一次触摸的坐标
    private int x;
    private int y;

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        Log.d("悬浮窗", "Build.VERSION.SDK_INT" + Build.VERSION.SDK_INT);
        // Android 8.0 and later require TYPE_APPLICATION_OVERLAY for app overlay windows; older
        // releases use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // NOT_FOCUSABLE leaves key input with the window beneath, and NOT_TOUCH_MODAL passes
        // touches outside the overlay on to the windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        layoutParams.width = 800;

        // A ratio strictly between 0 and 1 gives a 200dp height; any other value, such as 0 or
        // 1.78, gives 450px. The width is 800px either way.
        if(JSBCMediaPlayerManager.getInstance().getPlayerSkinView().getVideoRatio()<1&&JSBCMediaPlayerManager.getInstance().getPlayerSkinView().getVideoRatio()>0){
            layoutParams.height = com.android.jsbcmasterapp.utils.Utils.dip2px(getApplicationContext(), 200);
        }else{
            layoutParams.height = 450;
        }

        layoutParams.x = 300;
        layoutParams.y = 300;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (null != intent && intent.hasExtra(CANCEL)) {
            cancelSmall();
        } else {
            MediaEventBus.register(this);
            showFloatingWindow(intent);
        }
        // The system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    private void cancelSmall() {
        // stopSelf only requests the stop, so the overlay removal below still runs in this call.
        stopSelf();
        if (null != display && null != windowManager) {
            windowManager.removeView(display);
            display = null;
            // Clears the manager's reference so it no longer points at the removed view.
            JSBCMediaPlayerManager.getInstance().setFloatSmallParent(null);
        }
        MediaEventBus.unRegister(this);
    }

    @JSBCSubscribe
    public void onJSBCPlayerEvent(Object object) {
        if (object instanceof MotionEventMessage) {
            MotionEventMessage event = (MotionEventMessage) object;
            // Ignores motion messages that are not flagged for the small player.
            if (!event.isSmallPlayer()) return;
            MotionEvent motionEvent = event.getMotionEvent();
            int action = motionEvent.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Raw coordinates are screen-based, so they stay stable while the window under
                    // the finger moves.
                    x = (int) motionEvent.getRawX();
                    y = (int) motionEvent.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int nowX = (int) motionEvent.getRawX();
                    int nowY = (int) motionEvent.getRawY();
                    // Example: baseline x 500, move to raw x 520 gives movedX 20 and moves
                    // layoutParams.x from 300 to 320; the baseline then becomes 520.
                    int movedX = nowX - x;
                    int movedY = nowY - y;
                    Log.d("悬浮窗", "movedX = " + movedX + ", movedY =" + movedY);
                    x = nowX;
                    y = nowY;
                    layoutParams.x = layoutParams.x + movedX;
                    layoutParams.y = layoutParams.y + movedY;

                    // Clamps keep the whole overlay on screen, in the range 0 to MyApplication
                    // size minus the overlay's current size.
                    if (layoutParams.x < 0) {
                        layoutParams.x = 0;
                    }
                    if (layoutParams.x + display.getWidth() > MyApplication.width ) {
                        layoutParams.x = MyApplication.width - display.getWidth();
                    }
                    if (layoutParams.y < 0) {
                        layoutParams.y = 0;
                    }
                    if (layoutParams.y + display.getHeight() > MyApplication.height) {
                        layoutParams.y = MyApplication.height - display.getHeight();
                    }
                    windowManager.updateViewLayout(display, layoutParams);
                    break;
            }
        }
    }

    private void showFloatingWindow(Intent intent) {
        if (Utils.checkFloatPermission(this)) {

            // The update broadcast is sent only when the intent has no "isHome" extra.
            if (!intent.hasExtra("isHome"))
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.android.jsbcmasterapp.fragment.update_small_player"));
            // Removes any previous overlay so repeated starts do not stack windows.
            if (null != display) {
                windowManager.removeView(display);
            }
            display = LayoutInflater.from(this).inflate(Res.getLayoutID("video_display"), null);
            // The player manager gets the overlay's "content" group before the window is added.
            JSBCMediaPlayerManager.getInstance().setFloatSmallParent((ViewGroup) display.findViewById(Res.getWidgetID("content")));
            windowManager.addView(display, layoutParams);
        } else {
            //设置动态权限
            requestSettingCanDrawOverlays();
        }
    }

    private void requestSettingCanDrawOverlays() {
        // The overlay permission screen exists from API 23; on older releases nothing is opened.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            // NEW_TASK is required to start an activity from a Service context.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        }
    }
}
