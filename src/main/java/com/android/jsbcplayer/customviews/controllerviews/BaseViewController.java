package com.android.jsbcplayer.customviews.controllerviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 播放器控制器基类
 * A region of the player controller (bottom bar, centre gestures, overlays). It holds the
 * configuration bean of its region and the screen state it is drawn for; subclasses inflate their
 * layout in initControllerView and fill it in showController.
 *
 * @param <T> the configuration bean of the region
 */
public abstract class BaseViewController<T> extends FrameLayout implements View.OnClickListener {

    // 区域配置
    protected T controllerBean;
    // 是否全屏
    protected boolean fullScreen = false;
    // 全屏时是否竖屏
    protected boolean portrait = true;
    // 播放器宽高（像素），0 表示未知
    protected int parentWidth = 0;
    protected int parentHeight = 0;

    public BaseViewController(Context context) {
        super(context);
    }

    public BaseViewController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseViewController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setControllerBean(T controllerBean) {
        this.controllerBean = controllerBean;
    }

    public T getControllerBean() {
        return controllerBean;
    }

    /**
     * Inflates the layout into this view and binds its events. A layout id of 0 inflates nothing.
     */
    public void initControllerView(Context context, int layout) {
        if (layout > 0) {
            LayoutInflater.from(context).inflate(layout, this);
        }
        initEvent();
    }

    // 设置当前屏幕状态
    public void setVideoCurrentState(boolean isFullShow, boolean isPortrait) {
        this.fullScreen = isFullShow;
        this.portrait = isPortrait;
    }

    // 按屏幕状态加载布局
    public void initLayoutRes(boolean isFullShow, boolean isPortrait) {
    }

    // 进度或数值变化
    public void setProgress(int progress, int max) {
    }

    // 绑定点击等事件
    public void initEvent() {
    }

    // 按配置显示控制器内容
    public void showController() {
    }

    public void showSelf(boolean isShow) {
        setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setParentSize(int parentWidth, int parentHeight) {
        this.parentWidth = parentWidth;
        this.parentHeight = parentHeight;
    }

    @Override
    public void onClick(View v) {
    }
}
