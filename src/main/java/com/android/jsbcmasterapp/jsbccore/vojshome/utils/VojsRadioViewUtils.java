/*
 * Shows a mini player as an overlay window. initSmallViewLayout inflates SmallWindowView, binds
 * its widgets and builds bottom-right WRAP_CONTENT layout params. showRadioPlay then handles the
 * overlay permission before requestDrawOverLays adds the view, and a content collapse is scheduled
 * 3 s later. Tapping the image toggles a 1.5 s horizontal scale of the content and swaps the left
 * background; the close button removes the window.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.utils.ColorFilterImageView;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;

public class VojsRadioViewUtils {
    public WindowManager wm;
    public WindowManager.LayoutParams mLayoutParams;
    public RelativeLayout rl_left_bg;
    public RelativeLayout rl_play_content;
    public ItemGifColorFilterImageView vojs_advertising_image;
    public ColorFilterImageView vojs_radio_play_close;
    public Activity activity;
    /**
     * True while the content area is shown at full width; flipped to the opposite of the argument
     * when each scale animation ends, and cleared when the window is removed.
     */
    public boolean isStart;
    // 用于设置悬浮窗权限的请求码
    public int OVERLAY_PERMISSION_REQ_CODE = 2;
    public SmallWindowView windowView;


    private static final class VojsRadioViewUtilsInstance {
        private static final VojsRadioViewUtils instance = new VojsRadioViewUtils();
    }

    public static VojsRadioViewUtils getInstance() {
        return VojsRadioViewUtilsInstance.instance;
    }

    public SmallWindowView getWindowView() {
        return windowView;
    }

    public WindowManager getWm() {
        return wm;
    }

    public WindowManager.LayoutParams getmLayoutParams() {
        return mLayoutParams;
    }

    /**
     * Must run before showRadioPlay or dismissWindow, which read wm, mLayoutParams and windowView.
     */
    public void initSmallViewLayout(Activity context){
        this.activity=context;
        windowView = (SmallWindowView) LayoutInflater.from(context).inflate(R.layout.small_window,null);
        rl_left_bg = (RelativeLayout)windowView.findViewById(R.id.rl_left_bg);
        vojs_advertising_image = (ItemGifColorFilterImageView)windowView.findViewById(R.id.vojs_advertising_image);
        vojs_radio_play_close = (ColorFilterImageView)windowView.findViewById(R.id.vojs_radio_play_close);
        rl_play_content = (RelativeLayout)windowView.findViewById(R.id.rl_play_content);
        wm= (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // TYPE_SYSTEM_ALERT is replaced with TYPE_APPLICATION_OVERLAY in showRadioPlay on Android
        // 8 and above.
        mLayoutParams=new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, // WRAP_CONTENT
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, // 不获取焦点
                PixelFormat.TRANSLUCENT);
        mLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;  //调整悬浮窗口至右下角
        mLayoutParams.x = 0;
        // With bottom gravity, y is the offset up from the bottom edge, so the window sits 170 px
        // above the bottom-right corner.
        mLayoutParams.y = 170;
        mLayoutParams.windowAnimations = android.R.style.Animation_Translucent;
        windowView.setWm(wm);
        windowView.setWmParams(mLayoutParams);
        initListener();
    }

    private void initListener(){
        vojs_radio_play_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWindow();
            }
        });
        vojs_advertising_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAnimat(isStart);
            }
        });
    }

    /**
     * true scales the content's width from 1 to 0 about its left edge; false grows it back from 0
     * to 1. Fill-after keeps the end scale, and the left background changes once the animation
     * ends.
     */
    public void playAnimat(boolean isStar){
        ScaleAnimation  ta;
        if(isStar){
            ta = new ScaleAnimation(1, 0, 1, 1);
        }else {
            ta = new ScaleAnimation(0, 1, 1, 1);
        }
        ta.setDuration(1500);
        ta.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(isStar)
                    rl_left_bg.setBackgroundResource(R.drawable.vojs_radio_bg_color_3);
                else
                    rl_left_bg.setBackgroundResource(R.drawable.vojs_radio_bg_left_color_3);
                isStart = !isStar;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        ta.setRepeatCount(0);
        ta.setFillAfter(true);
        rl_play_content.startAnimation(ta);
    }

    /**
     * From Android 6, all work goes through requestDrawOverLays. On Android 5.x only a runtime
     * request with code 1 is made and no window is added. Below Android 5 nothing happens.
     */
    public void showRadioPlay() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            //检测是否有悬浮窗权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //Android  8以上
                mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }
            requestDrawOverLays();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //Android 5
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW}, 1);
        }
    }

    public void requestDrawOverLays() {
        // Without the permission, only the settings page opens and no window is added, so
        // showRadioPlay must be called again after the user grants it.
        if (!Settings.canDrawOverlays(activity)) {
            Toast.makeText(activity, "can not DrawOverlays", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
        } else {
            if (wm!=null){
                // getWindowId is null while the view is detached, so repeated calls never add the
                // view a second time.
                if (windowView.getWindowId()==null){
                    wm.addView(windowView, mLayoutParams);
                    isStart = true;
                    rl_play_content.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playAnimat(true);
                        }
                    },3000);
                }
            }
            Toast.makeText(activity, "权限已经授予", Toast.LENGTH_SHORT).show();
        }
    }

    public void dismissWindow(){
        if (wm!=null){
            if (windowView!=null){
                // Removes the view only while it is attached, so repeated calls are harmless.
                if (windowView.getWindowId()!=null){
                    wm.removeViewImmediate(windowView);
                    isStart=false;
                }
            }
        }
    }

}
