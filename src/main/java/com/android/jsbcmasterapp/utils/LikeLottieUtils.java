/*
 * Shows or hides a like animation laid over an activity's content view. The overlay layout is
 * inflated once and given the id list_like_lottie, so later calls find and reuse it rather than
 * stacking copies. updateLikeLottie then sets the overlay's visibility and hides it once its
 * animation reaches the end.
 */
package com.android.jsbcmasterapp.utils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.Res;

public class LikeLottieUtils {

    public static void showLikeLottie(Context context, boolean isShow) {
        // The cast sits outside the try, so a Context that is not an Activity throws
        // ClassCastException to the caller.
        ViewGroup viewGroup = ((Activity) context).findViewById(android.R.id.content);
        try {
            View lottieView = viewGroup.findViewById(R.id.list_like_lottie);
            if (lottieView == null) {
                View childLayoutView = View.inflate(context, Res.getLayoutID("shortvideo_like_lottie_item"), null);
                childLayoutView.setId(R.id.list_like_lottie);
                viewGroup.addView(childLayoutView);
                updateLikeLottie(childLayoutView, isShow);
            } else {
                updateLikeLottie(lottieView, isShow);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private static void updateLikeLottie(View lottieView, boolean isShow) {
        if(isShow) {
            lottieView.setVisibility(View.VISIBLE);
            LottieAnimationView likeView = lottieView.findViewById(Res.getWidgetID("like_view"));
            // Clearing old listeners first keeps repeated shows on the reused view from piling up
            // end-of-animation listeners.
            likeView.removeAllUpdateListeners();
            likeView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (animation.getAnimatedFraction() == 1) {
                        lottieView.setVisibility(View.GONE);
                    }
                }
            });
        }else{
            lottieView.setVisibility(View.GONE);
        }
    }
}
