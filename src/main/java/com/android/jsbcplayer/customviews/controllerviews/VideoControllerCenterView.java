/*
 * Turns drags on the player's center area into brightness, volume or seek changes. The first move
 * past 20px picks the mode: a mostly horizontal drag seeks, and a mostly vertical drag changes
 * brightness on the left half or volume on the right half. An indicator view is then put into
 * linearLayout, updated while the drag lasts, and removed after release, right away for a seek and
 * after two seconds otherwise. Seek start values come from the event bus subscription registered
 * in initViews, or from setProgress. Per-gesture state (showType, currentProgress, duration,
 * baseViewController) is reset on up or cancel.
 */
package com.android.jsbcplayer.customviews.controllerviews;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.Res;
import com.android.jsbcplayer.JSBCMediaPlayerManager;
import com.android.jsbcplayer.beans.LocationChildBean;
import com.android.jsbcplayer.mediaplayer.DefinitionMsgUtil;
import com.android.jsbcplayer.mediaplayer.JSBCSubscribe;
import com.android.jsbcplayer.mediaplayer.MediaEventBus;
import com.android.jsbcplayer.utils.manager.ScreenBrightnessUtil;
import com.android.jsbcplayer.utils.manager.VolumeUtil;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class VideoControllerCenterView extends BaseViewController<LocationChildBean> {

    private VideoPlayerControllerCoverView controllerCoverView;
    private LinearLayout linearLayout;
    private long startTouchTime = 0;
    /**
     * Pixel distance a drag must cover on one axis, while staying under it on the other, before a
     * mode is chosen.
     */
    private int offset = 20;
    private int stepOffset = 10;
    /**
     * -1 means no mode has been chosen yet in the current gesture.
     */
    private int showType = -1;
    private float startX = 0;
    private float startY = 0;
    private static int SHOW_VOLUME = 1;
    private static int SHOW_LIGHT = 2;
    private static int SHOW_PROGRESS = 3;
    /**
     * -1 in both progress fields means no start value is known yet for this gesture.
     */
    private int currentProgress = -1;
    private int duration = -1;
    /**
     * A drag across the full width moves the position by 80% of the duration.
     */
    private float durationOffset = 0.8f;
    /**
     * Rounds a float to a whole-number string (half-even) that is parsed back to int.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0");
    private BaseViewController baseViewController;
    private Handler mHandler=new Handler();
    /**
     * Last progress and duration seen on the event bus; a seek gesture starts from these.
     */
    private int videoCurrentProgress = 0;
    private int videoDuration = 0;

    public VideoControllerCenterView(Context context) {
        super(context);
        initViews(context);
    }

    public VideoControllerCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public VideoControllerCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        MediaEventBus.register(this);
        LayoutInflater.from(context).inflate(Res.getLayoutID("layout_vc_center"), this);
        linearLayout = (LinearLayout) findViewById(R.id.linear_center);
        setTouchListener();
    }

    public void setControllerCoverView(VideoPlayerControllerCoverView controllerCoverView) {
        this.controllerCoverView = controllerCoverView;
    }

    @Override
    public void setVideoCurrentState(boolean isFullShow, boolean isPortrait) {
        super.setVideoCurrentState(isFullShow, isPortrait);
        if (null != baseViewController) {
            baseViewController.setVideoCurrentState(isFullShow, isPortrait);
        }
    }

    @JSBCSubscribe
    public void onJSBCPlayerEvent(Object event) {
        try {
            JSONObject jsonObject = new JSONObject(event.toString());
            String msgType = jsonObject.getString("type");
            if ("progress".equals(msgType)) {
                videoCurrentProgress = jsonObject.getInt("progress");
                videoDuration = jsonObject.getInt("duration");
            }
        } catch (Exception e) {

        }
    }

    private void setTouchListener() {

        // The listener always returns true, so it keeps receiving MOVE and UP for the whole
        // gesture.
        linearLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 按下
                    mHandler.post(removeCenterInfo);
                    startX = event.getX();
                    startY = event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // 移动
                    if (showType == -1) {
                        // A diagonal move past the threshold on both axes leaves showType at -1,
                        // and classification is retried on the next move. A vertical drag starting
                        // exactly at the horizontal center also picks no mode.
                        if (Math.abs(event.getX() - startX) > offset && Math.abs(event.getY() - startY) < offset) {
                            showType = SHOW_PROGRESS;
                        } else if (Math.abs(event.getX() - startX) < offset && Math.abs(event.getY() - startY) > offset) {
                            if (startX < getWidth() / 2) {
                                showType = SHOW_LIGHT;
                            } else if (startX > getWidth() / 2) {
                                showType = SHOW_VOLUME;
                            }
                        }
                        setCenterView(showType);
                    } else {
                        // Vertical offsets use startY − y, so dragging upward gives a positive
                        // change.
                        addBaseController();
                        if (showType == SHOW_LIGHT) {
                            setProgressChangeLight(startY - event.getY(), getHeight());
                        } else if (showType == SHOW_VOLUME) {
                            setProgressChangeVolume(startY - event.getY(), getHeight());
                        } else if (showType == SHOW_PROGRESS) {
                            if (JSBCMediaPlayerManager.getInstance().isLiveBack())
                                return true;
                            setProgressChangeProgress(event.getX() - startX, getWidth(), false);
                        }
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // 松开
                    if (null != controllerCoverView) {
                        // Runs on every release, including a plain tap, which then returns without
                        // touching brightness, volume or position.
                        controllerCoverView.showOrHiddenController();
                    }
                    if (showType == -1) {
                        return true;
                    }
                    // A seek is applied on release and its indicator removed at once; during
                    // live-back, and for brightness or volume, the indicator stays for 2000ms.
                    if (showType == SHOW_PROGRESS) {
                        if (JSBCMediaPlayerManager.getInstance().isLiveBack()) {
                            mHandler.postDelayed(removeCenterInfo, 2000);
                        } else {
                            setProgressChangeProgress(event.getX() - startX, getWidth(), true);
                            mHandler.post(removeCenterInfo);
                        }
                    } else {
                        mHandler.postDelayed(removeCenterInfo, 2000);
                    }
                    // Resetting here lets the next gesture classify afresh and build a new
                    // indicator.
                    showType = -1;
                    duration = -1;
                    currentProgress = -1;
                    baseViewController = null;
                }
                return true;
            }
        });
    }

    private void setCenterView(int showType) {
        // Only the first call in a gesture creates an indicator, because baseViewController stays
        // set until release. The mode is read from the field; the parameter is only checked for
        // -1.
        if (showType == -1 || baseViewController != null)
            return;
        if (this.showType == SHOW_LIGHT) {
            baseViewController = new VCCenterVolumeLightView(getContext(), VCCenterVolumeLightView.LIGHT);
            setInitLightData();
        } else if (this.showType == SHOW_VOLUME) {
            baseViewController = new VCCenterVolumeLightView(getContext(), VCCenterVolumeLightView.VOLUME);
            // Volume works in the system's volume steps, from 0 to the maximum.
            duration = getVolumeMax();
            currentProgress = getCurrentVolume();
        } else if (this.showType == SHOW_PROGRESS) {
            if (JSBCMediaPlayerManager.getInstance().isLiveBack())
                return;
            baseViewController = new VCCenterProgressView(getContext());
            // Seek starts from the last progress reported on the event bus, once one has arrived.
            if (videoDuration > 0) {
                currentProgress = videoCurrentProgress;
                duration = videoDuration;
            }
        }
        addBaseController();
    }

    private void addBaseController() {
        // Adds the indicator only when the container is empty, so a MOVE after the DOWN-time
        // removal re-adds it without creating duplicates.
        if (linearLayout.getChildCount() == 0) {
            if (baseViewController != null) {
                baseViewController.setVideoCurrentState(fullScreen, portrait);
                baseViewController.setProgress(currentProgress, duration);
                linearLayout.addView(baseViewController);
            }
        }
    }

    private Runnable removeCenterInfo = new Runnable() {
        @Override
        public void run() {
            linearLayout.removeAllViews();
        }
    };

    @Override
    public void setProgress(int progress, int max) {
        super.setProgress(progress, max);
        // During a seek gesture with no start values yet, the first reported progress becomes the
        // start point.
        if (showType == SHOW_PROGRESS && currentProgress == -1 && duration == -1) {
            duration = max;
            currentProgress = progress;
        }
    }

    private void setProgressChangeLight(float light, int heightPixels) {
        // Brightness change is 10% of the drag fraction; dragging up 200px on a 1000px view passes
        // 0.2 × 0.1 = 0.02.
        float offsetPercent = light / heightPixels;
        onBrightnessSlide(offsetPercent * 0.1f);
    }

    private void setProgressChangeVolume(float volume, int heightPixels) {
        float offsetPercent = volume / heightPixels;
        // Target is fraction × max + start, floored at 0 and capped at max for both display and
        // save. With max 15, start 5 and an upward drag of 500px on 1000px: 0.5 × 15 + 5 = 12.5,
        // which rounds half-even to 12.
        float mv = offsetPercent * duration + currentProgress;
        if (mv <= 0) {
            mv = 0;
        }
        if (mv > duration) {
            baseViewController.setProgress(duration, duration);
        } else {
            baseViewController.setProgress(Integer.parseInt(decimalFormat.format(mv)), duration);
        }
        saveVolume(Integer.parseInt(decimalFormat.format(Math.min(mv, duration))));
    }

    /***
     * @param isTouchUp 触屏结束 / 移动中
     */
    private void setProgressChangeProgress(float progress, int widthPixels, boolean isTouchUp) {
        // Target is fraction * 0.8 * duration + start, floored at 0. The player is asked to seek
        // only on touch-up, and only once a duration is known.
        float offsetPercent = progress / widthPixels;
        // With duration 1000, start 200 and a 540px drag on a 1080px width: 0.5 × 800 + 200 = 600.
        float mv = offsetPercent * (duration * durationOffset) + currentProgress;
        if (mv > duration) {
            mv = duration;
        }
        if (mv <= 0) {
            mv = 0;
        }
        if (mv > duration) {
            baseViewController.setProgress(duration, duration);
        } else if (mv < 0){
            baseViewController.setProgress(0, duration);
        } else {
            baseViewController.setProgress(Integer.parseInt(decimalFormat.format(mv)), duration);
        }
        if(isTouchUp && duration > 0){
            DefinitionMsgUtil.onPlayerSeekTo(Integer.parseInt(decimalFormat.format(mv)));
        }
    }

    // 获取系统最大音量
    public int getVolumeMax() {
        return VolumeUtil.getInstance().getVolumeMax();
    }

    // 获取当前音量
    public int getCurrentVolume() {
        return VolumeUtil.getInstance().getCurrentVolume();
    }

    // 保存音量
    private void saveVolume(int progress) {
        VolumeUtil.getInstance().saveVolume(progress);
    }

    private void onBrightnessSlide(float percent) {
        float progress = ScreenBrightnessUtil.getInstance().onBrightnessSlide(percent);
        // The indicator shows 100 minus the rounded percentage, so a returned value of 0.3 is
        // displayed as 70 out of 100.
        baseViewController.setProgress(100 - Integer.parseInt(decimalFormat.format(progress * 100)), 100);
    }

    private void setInitLightData() {
        float progress = ScreenBrightnessUtil.getInstance().getBrightness();
        // Sets the indicator's starting value with the same 100-minus-percentage mapping used
        // while sliding.
        baseViewController.setProgress(100 - Integer.parseInt(decimalFormat.format(progress * 100)), 100);
    }

}
