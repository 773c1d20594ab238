package com.android.jsbcmasterapp.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.android.jsbcmasterapp.base.BaseToolBar;

/**
 * 侧滑菜单首页的居中标题栏：右侧按钮插在菜单按钮之前，返回键时不保留右侧按钮
 */
public class SlideMenuCenterToolBar extends BaseToolBar {

    public SlideMenuCenterToolBar(Context context) {
        super(context);
    }

    public SlideMenuCenterToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
