/*
 * Shows a seek hint built in code rather than from a layout: a rounded, translucent box holding
 * the target time over the duration, with a thin horizontal bar beneath. setProgress clamps the
 * values for the bar and formats both as times.
 */
package com.android.jsbcplayer.customviews.controllerviews;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.jsbcplayer.beans.LocationChildBean;
import com.android.jsbcplayer.utils.PlayerSettingUtil;

/**
 * 中部拖动进度提示
 * Shown in the middle of the video while a horizontal drag seeks: the target time over the
 * duration, and a bar. Values are in milliseconds.
 */
public class VCCenterProgressView extends BaseViewController<LocationChildBean> {

    private TextView tvProgress;
    private ProgressBar progressBar;

    public VCCenterProgressView(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int padding = dp2px(12);
        content.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0x99000000);
        background.setCornerRadius(dp2px(6));
        content.setBackground(background);

        tvProgress = new TextView(context);
        tvProgress.setTextColor(0xffffffff);
        tvProgress.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvProgress.setGravity(Gravity.CENTER);
        content.addView(tvProgress, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(dp2px(140), dp2px(4));
        barParams.topMargin = dp2px(8);
        content.addView(progressBar, barParams);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(content, params);
    }

    /**
     * @param progress target position (ms)
     * @param max      duration (ms)
     */
    @Override
    public void setProgress(int progress, int max) {
        super.setProgress(progress, max);
        // Negative inputs become 0. The bar value is also capped at the duration, e.g. 75000 of
        // 60000 fills the bar, while the text still shows the uncapped 75 seconds.
        int position = Math.max(progress, 0);
        int duration = Math.max(max, 0);
        progressBar.setMax(duration);
        progressBar.setProgress(Math.min(position, duration));
        // Milliseconds become whole seconds by integer division before formatting, e.g. 90500
        // gives 90.
        tvProgress.setText(PlayerSettingUtil.getTimeString(position / 1000, true) + "/"
                + PlayerSettingUtil.getTimeString(duration / 1000, true));
    }

    private int dp2px(float dp) {
        // The cast truncates, so fractional pixels are dropped.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
