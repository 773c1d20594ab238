/*
 * Lottie control: initUnitView picks an animation and an image folder. It uses the bean's image
 * and selectImage when image ends in .json, and otherwise fixed assets chosen by key. Play/pause,
 * volume and light controls are not played; setSelectedState jumps them to progress 1 or 0. Every
 * other key loops its animation.
 */
package com.android.jsbcplayer.customviews.smallUtils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieListener;
import com.android.jsbcplayer.beans.SmallestUnitBean;
import com.android.jsbcplayer.utils.SmallestViewKeys;

/**
 * 动画类型的最小部件
 * A Lottie animation from assets: the bean's image when it names a .json asset, otherwise the
 * animation for its key (play/pause, volume, light, else loading). The selected state shows the
 * last frame and the normal state the first one.
 */
public class ControllerSmallestLottieView extends BaseSmallestUnitView {

    private LottieAnimationView lottieView;

    public ControllerSmallestLottieView(Context context) {
        super(context);
        lottieView = new LottieAnimationView(context);
        // A missing or broken asset leaves the control empty instead of throwing.
        lottieView.setFailureListener(new LottieListener<Throwable>() {
            @Override
            public void onResult(Throwable result) {
                Log.d("ControllerSmallestLottie", "animation failed: " + result.getMessage());
            }
        });
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(lottieView, params);
    }

    @Override
    protected void initUnitView(SmallestUnitBean unitBean) {
        if (unitBean.width > 0 && unitBean.height > 0) {
            setImageSize(unitBean.width, unitBean.height);
        }
        String animation;
        String folder;
        if (!TextUtils.isEmpty(unitBean.image) && unitBean.image.endsWith(".json")) {
            animation = unitBean.image;
            // With a custom .json, selectImage holds the image assets folder rather than a
            // selected picture; an empty folder leaves the view's folder setting untouched.
            folder = unitBean.selectImage;
        } else if (SmallestViewKeys.PLAY_OR_PAUSE.equals(unitBean.key)) {
            animation = SmallestViewKeys.LOTTIE_PLAY_OR_PAUSE;
            folder = SmallestViewKeys.LOTTIE_PLAY_OR_PAUSE_FOLDER;
        } else if (SmallestViewKeys.VOLUME.equals(unitBean.key)) {
            animation = SmallestViewKeys.LOTTIE_VOLUME;
            folder = SmallestViewKeys.LOTTIE_VOLUME_FOLDER;
        } else if (SmallestViewKeys.LIGHT.equals(unitBean.key)) {
            animation = SmallestViewKeys.LOTTIE_LIGHT;
            folder = SmallestViewKeys.LOTTIE_LIGHT_FOLDER;
        } else {
            animation = SmallestViewKeys.LOTTIE_LOADING;
            folder = SmallestViewKeys.LOTTIE_LOADING_FOLDER;
        }
        if (!TextUtils.isEmpty(folder)) {
            lottieView.setImageAssetsFolder(folder);
        }
        lottieView.setAnimation(animation);
        // The check uses the key, not the chosen animation, so a custom .json on a play/pause,
        // volume or light control is also left still.
        if (!SmallestViewKeys.PLAY_OR_PAUSE.equals(unitBean.key)
                && !SmallestViewKeys.VOLUME.equals(unitBean.key)
                && !SmallestViewKeys.LIGHT.equals(unitBean.key)) {
            // Loading style animations run in a loop.
            lottieView.setRepeatCount(-1);
            lottieView.playAnimation();
        }
    }

    @Override
    protected View getContentView() {
        return lottieView;
    }

    @Override
    protected void setSelectedState(boolean selected) {
        super.setSelectedState(selected);
        // Progress is a fraction of the whole animation, so this jumps straight to the last or
        // first frame instead of playing between them.
        lottieView.setProgress(selected ? 1f : 0f);
    }

    /**
     * Gives callers direct access to the animation, for example to set a progress other than 0 or
     * 1.
     */
    public LottieAnimationView getLottieView() {
        return lottieView;
    }
}
