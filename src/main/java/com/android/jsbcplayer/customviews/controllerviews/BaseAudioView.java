package com.android.jsbcplayer.customviews.controllerviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.android.jsbcplayer.beans.PlayerBean;

/**
 * 音频界面基类
 * The face shown instead of video while audio plays (VCCenterAudioView holds one). It keeps the
 * screen state, cover and title so a face rebuilt for another screen state can be refilled.
 */
public abstract class BaseAudioView extends RelativeLayout {

    // 是否全屏
    protected boolean fullScreen = false;
    // 全屏时是否竖屏
    protected boolean portrait = true;
    // 封面地址
    protected String audioHeader;
    // 标题
    protected String audioTitle;
    protected PlayerBean playerBean;

    public BaseAudioView(Context context) {
        super(context);
    }

    public BaseAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPlayerBean(PlayerBean playerBean) {
        this.playerBean = playerBean;
    }

    public PlayerBean getPlayerBean() {
        return playerBean;
    }

    // 按屏幕状态重建界面
    abstract void setVideoCurrentState(boolean fullScreen, boolean portrait);

    // 加载布局
    abstract void initAudioView(Context context, int layout);

    abstract void setParentSize(int parentW, int parentH);

    // 音频开始播放
    abstract void onAudioStart();

    // 音频停止
    abstract void onAudioStop();

    abstract void setAudioTitle(String title);

    abstract void setAudioHeader(String header);

    abstract void setAudioVolume(int currentProgress, int maxProgress);

    // 切换到下一个节目
    abstract void onNextProgram();

    abstract void setTitleColor(String hexColor);
}
