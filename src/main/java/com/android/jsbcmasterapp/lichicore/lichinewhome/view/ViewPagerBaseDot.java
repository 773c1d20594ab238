/*
 * Common type for page indicators: it declares the layout, selection and sizing methods with empty
 * bodies, so callers can hold any indicator through this type while subclasses supply the drawing.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.android.jsbcmasterapp.model.NewsListBean;

/**
 * 指示点基类
 */

public class ViewPagerBaseDot extends BaseLinearLayout {
    private LinearLayout ll_dot;
    private int curIndex = 0;
    public Context context;

    public ViewPagerBaseDot(Context context) {
        super(context);
    }

    public ViewPagerBaseDot(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Left empty here; an indicator that does not override these methods shows no dots.
     */
    public void setOvalLayout(int nums) {//初始化底部点点（物理层面）
    }

    public void chooseedCurrentPage(int position) {
    }

    public void setSize(View view, boolean isNowSelect) {
    }

    @Override
    public void setData(NewsListBean childListBean) {
    }
}
