/*
 * Manages a floating window that sits above other apps and is shared through the
 * VojsRadioViewUtils singleton. onViewCreated copies the singleton's WindowManager, view and
 * layout params, so alertWindow must come after it. On Android 6.0 and later, alertWindow sends
 * the user to the overlay-permission settings screen if needed. onActivityResult re-checks the
 * permission and re-enters alertWindow, which then adds the view and plays a delayed collapse
 * animation. On Android 5.x, a runtime permission request answered in onRequestPermissionsResult
 * adds the view instead, and dismissWindow removes it.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.vojshome.utils.SmallWindowView;
import com.android.jsbcmasterapp.jsbccore.vojshome.utils.VojsRadioViewUtils;
import com.android.jsbcmasterapp.utils.ToastUtils;

public class BaseWindowFragment extends BaseFragment {

    private static final String TAG="BaseActivity";
    /**
     * These three fields are borrowed from the singleton, not created here. They stay null until
     * onViewCreated runs.
     */
    private WindowManager wm;
    private SmallWindowView windowView;
    private WindowManager.LayoutParams mLayoutParams;

    /**
     * Request code for the overlay settings screen, matched in onActivityResult.
     */
    private int OVERLAY_PERMISSION_REQ_CODE = 2;

    private boolean isRange = false;
    private int[] location = new int[2];

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        wm = VojsRadioViewUtils.getInstance().wm;
        windowView = VojsRadioViewUtils.getInstance().windowView;
        mLayoutParams = VojsRadioViewUtils.getInstance().mLayoutParams;
    }

    /**
     * 权限申请
     */
    public void alertWindow() {
        // Android 8.0 and later require the TYPE_APPLICATION_OVERLAY window type for overlays, so
        // the shared params are switched before the view is added. Below Android 5.0 this method
        // does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//检查版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mLayoutParams.type= WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }
            requestDrawOverLays();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            requestPermissions(new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW},1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 with a granted first result adds the window. Any other code, an
        // empty result or a denial reaches the failure toast.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The view is added only when it is not already attached, because adding an attached
            // view to the WindowManager throws.
            if (wm != null && windowView.getWm() == null) {
                wm.addView(windowView,mLayoutParams);
                VojsRadioViewUtils.getInstance().isStart = true;
            }
        } else {
            ToastUtils.toast(getActivity(),"权限申请失败");
        }
    }

    /**
     * 显示悬浮窗
     */
    @SuppressLint("NewApi")
    public void requestDrawOverLays() {
        // Without overlay permission, the system settings page for this package is opened, and the
        // answer comes back through onActivityResult.
        if (!Settings.canDrawOverlays(getActivity())) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getActivity().getPackageName()));
            startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
        } else {
            // A null window id means the view is not attached to any window yet, so this path adds
            // it at most once while it stays attached.
            if (wm!=null && windowView.getWindowId() == null) {
                wm.addView(windowView,mLayoutParams);
                // isStart stays true from the add until the collapse animation ends, about 3000ms
                // of delay plus 1500ms of animation.
                VojsRadioViewUtils.getInstance().isStart = true;
                VojsRadioViewUtils.getInstance().rl_play_content.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Scales width from full to zero and keeps height unchanged. With the
                        // default pivot at the left edge, the content shrinks toward the left, and
                        // fillAfter keeps it collapsed afterwards.
                        Animation animation_collection = new ScaleAnimation(1f, 0f, 1f, 1f);
                        animation_collection.setDuration(1500);
                        animation_collection.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Once collapsed, the left background is swapped and isStart is
                                // cleared.
                                VojsRadioViewUtils.getInstance().rl_left_bg.setBackgroundResource(R.drawable.vojs_radio_bg_color_3);
                                VojsRadioViewUtils.getInstance().isStart = false;
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        //动画的重复次数
                        animation_collection.setRepeatCount(0);
                        //设置为true，动画转化结束后被应用
                        animation_collection.setFillAfter(true);
                        //开始动画
                        VojsRadioViewUtils.getInstance().rl_play_content.startAnimation(animation_collection);
                    }
                },3000);

            }
        }

    }

    /**
     * 权限申请回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The settings screen's resultCode is not relied on; the permission itself is queried
        // again.
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
            if (!Settings.canDrawOverlays(getActivity())) {
                // SYSTEM_ALERT_WINDOW permission not granted...
                ToastUtils.toast(getActivity(), "设置权限拒绝");
            }else{
                ToastUtils.toast(getActivity(), "设置权限成功");
                // Calling alertWindow again now finds the permission granted and goes on to add
                // the window.
                alertWindow();
            }
        }
    }


    /**
     * Removes the view only if it is currently attached. The singleton's isStart flag is left as
     * it is.
     */
    public void dismissWindow(){
        if (wm!=null){
            if (windowView!=null && windowView.getWindowId() != null) {
                wm.removeView(windowView);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override public void onResume() {
        super.onResume();

    }
}
