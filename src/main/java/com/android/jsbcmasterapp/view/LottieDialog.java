/*
 * Plays a one-shot Lottie animation in a non-cancelable dialog and dismisses itself when the
 * animation finishes. flag picks the asset, "love.json" for 0 and "thumb.json" for any other
 * value, and must be set before the dialog is first shown because onCreate reads it.
 */
package com.android.jsbcmasterapp.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.Res;

public class LottieDialog extends Dialog {

    private Activity mContext;
    private LottieAnimationView lottie_indicator;
    public int flag;

    public LottieDialog(Context context) {
        super(context, Res.getStyleID("dialog"));
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        mContext = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lottie_view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initData();
    }

    private void initData() {
        lottie_indicator = findViewById(Res.getWidgetID("lottie_indicator"));

        if (flag == 0) lottie_indicator.setAnimation("love.json");
        else lottie_indicator.setAnimation("thumb.json");
        lottie_indicator.loop(false);
        lottie_indicator.playAnimation();

        lottie_indicator.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });

        lottie_indicator.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                Log.i("TAG", "-----------------" + 100 * animation.getAnimatedFraction());

                // The int cast truncates the fraction, so it equals 1 only at the final frame;
                // 0.99 becomes 0 and the dialog stays.
                if ((int) animation.getAnimatedFraction() == 1) {
                    LottieDialog.this.dismiss();
                }
            }
        });
    }
}
