/*
 * Draws the page indicator for a banner as a row of dots inflated into ll_dot. The selected dot
 * uses the indicator image, tinted with the theme button color or a fixed fallback color, and is
 * drawn wider than the rest. setOvalLayout rebuilds the row for a page count and marks the first
 * dot; chooseedCurrentPage then moves the mark, using curIndex to know which dot to restore, and
 * setSize applies both dot sizes.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.litchicore.R;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.AppSettingConfig;
import com.android.jsbcmasterapp.utils.JsonUtils;
import com.android.jsbcmasterapp.utils.Utils;

/**
 * 圆点
 */

public class ViewPagerBannerDot extends ViewPagerBaseDot {
    private LinearLayout ll_dot;
    /**
     * Index of the dot currently shown as selected; chooseedCurrentPage reads it to reset that dot
     * before marking the new one.
     */
    private int curIndex = 0;
    public Context context;

    public ViewPagerBannerDot(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ViewPagerBannerDot(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public void init() {
        LayoutInflater.from(context).inflate(Res.getLayoutID("view_pager_dot_layout"), this);
        ll_dot = (LinearLayout) findViewById(Res.getWidgetID("ll_dot"));
    }


    @Override
    public void setOvalLayout(int nums) {//初始化底部点点（物理层面）
        // Each rebuild starts again from the first dot, so the check further down always picks
        // child 0.
        curIndex = 0;
        ll_dot.removeAllViews();
        // With zero or one page no dots are shown and the row is left empty.
        if (nums < 2) {
            return;
        }
        if (context != null) {
            for (int i = 0; i < nums; i++) {//添加点
                // Inflated with a null parent, the dot gets its layout params when added to
                // ll_dot, and setSize later edits those params.
                View view = LayoutInflater.from(context).inflate(Res.getLayoutID("lichi_news_banner_dot"), null);
                ll_dot.addView(view);
            }
            ImageView imageView = (ImageView) ll_dot.getChildAt(curIndex < ll_dot.getChildCount() ? curIndex : 0).findViewById(Res.getWidgetID("iv_dot"));
            imageView.setBackgroundResource(R.mipmap.wheel_casting_indicator);
            // Background tint needs API 21; older devices show the indicator image untinted.
            if (Build.VERSION.SDK_INT >= 21) {
                // The theme button color is used only when a theme exists and checkStringIsNull
                // accepts its buttonColor; in every other case the fixed fallback color is
                // applied.
                if (AppSettingConfig.packageTheme != null && JsonUtils.checkStringIsNull(AppSettingConfig.packageTheme.buttonColor)) {
                    imageView.setBackgroundTintList(ColorStateList.valueOf(AppSettingConfig.getPackageThemeButtonColor()));
                }else{
                    imageView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#ec6c6e")));}
            }
            setSize(imageView, true);
        }
    }


    @Override
    public void chooseedCurrentPage(int position) {//不同的点点的效果
        // Expects setOvalLayout to have built the dots, with both curIndex and position inside the
        // dot count. The old dot is reset to the white shape and white tint first; when position
        // equals curIndex that same dot is reset and then marked again.
        ImageView imageView = (ImageView) ll_dot.getChildAt(curIndex).findViewById(Res.getWidgetID("iv_dot"));
        imageView.setBackgroundResource(Res.getDrawableID("line_banner_white_dot_shape"));
        if (Build.VERSION.SDK_INT >= 21) {
            imageView.setBackgroundTintList(ColorStateList.valueOf(0xFFFFFFFF));
        }
        setSize(imageView, false);


        ImageView imageView_1 = (ImageView) ll_dot.getChildAt(position).findViewById(Res.getWidgetID("iv_dot"));
        imageView_1.setBackgroundResource(R.mipmap.wheel_casting_indicator);
        if (Build.VERSION.SDK_INT >= 21) {
            if (AppSettingConfig.packageTheme != null && JsonUtils.checkStringIsNull(AppSettingConfig.packageTheme.buttonColor)) {
                imageView_1.setBackgroundTintList(ColorStateList.valueOf(AppSettingConfig.getPackageThemeButtonColor()));
            }else{
                imageView_1.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#ec6c6e")));}
        }

        setSize(imageView_1, true);
        // Stored so the next page change knows which dot to restore.
        curIndex = position;
    }


    @Override
    public void setSize(View view, boolean isNowSelect) {//控制当前大小
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // The selected dot is 12dp by 6dp and the others 4dp square; at density 3 that is 36 by 18
        // px against 12 by 12 px.
        lp.width = isNowSelect ? (Utils.dip2px(context, 12)) : (Utils.dip2px(context, 4));
        lp.height = isNowSelect ? (Utils.dip2px(context, 6)) : (Utils.dip2px(context, 4));
        view.setLayoutParams(lp);
    }


    @Override
    public void setData(NewsListBean childListBean) {
    }
}
