/*
 * Shows a centre overlay for volume or brightness whose Lottie animation progress follows the
 * current level. The type is fixed in the constructor and picks the Lottie file and image folder,
 * with any value other than VOLUME using the brightness assets. setProgress maps the current and
 * maximum level to a 0–1 animation position.
 */
package com.android.jsbcplayer.customviews.controllerviews;

import android.content.Context;
import android.util.Log;

import com.airbnb.lottie.LottieAnimationView;
import com.android.jsbcmasterapp.Res;
import com.android.jsbcplayer.beans.LocationChildBean;
import com.android.jsbcplayer.utils.SmallestViewKeys;

/**
 *@function:控制中部亮度，声音
 */

public class VCCenterVolumeLightView extends BaseViewController<LocationChildBean> {

    public static int VOLUME = 1;
    public static int LIGHT = 2;

    //1，控件
    private LottieAnimationView lottieAnimationView;

    /**
     * Must be set before initControllerView runs, because that method reads it to choose the
     * assets.
     */
    private int type = 0;//1,音量 2，亮度
    //2，初始化控件相关
    public VCCenterVolumeLightView(Context context,int type) {
        super(context);
        this.type = type;
        // Called after the type is assigned for that reason.
        initControllerView(context, Res.getLayoutID("layout_video_controller_center_volume_light"));
    }

    @Override
    public void initControllerView(Context context, int layout) {
        super.initControllerView(context, layout);
        lottieAnimationView = (LottieAnimationView) findViewById(Res.getWidgetID("lottie_anim"));
        if(this.type == VOLUME){
            lottieAnimationView.setImageAssetsFolder(SmallestViewKeys.LOTTIE_VOLUME_FOLDER);
            lottieAnimationView.setAnimation(SmallestViewKeys.LOTTIE_VOLUME);
        }else if(this.type == LIGHT){
            lottieAnimationView.setImageAssetsFolder(SmallestViewKeys.LOTTIE_LIGHT_FOLDER);
            lottieAnimationView.setAnimation(SmallestViewKeys.LOTTIE_LIGHT);
        }else{
            lottieAnimationView.setImageAssetsFolder(SmallestViewKeys.LOTTIE_LIGHT_FOLDER);
            lottieAnimationView.setAnimation(SmallestViewKeys.LOTTIE_LIGHT);
        }
    }

    @Override
    public void setProgress(int currentVolume, int maxVolume) {
        super.setProgress(currentVolume, maxVolume);
        // Example: 7 of 15 gives about 0.467; float division by a maxVolume of 0 yields Infinity
        // or NaN rather than an exception.
        float progress = currentVolume * 1.0f / maxVolume;
        Log.d("------------", "volume/light  progress :"+progress);
        if(lottieAnimationView != null){
            lottieAnimationView.setProgress(progress);
        }
    }
}
