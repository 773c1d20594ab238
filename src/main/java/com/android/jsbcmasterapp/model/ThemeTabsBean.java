package com.android.jsbcmasterapp.model;

/**
 * Look of one bottom tab in a theme (AppSettingConfig.theme.tabs or AppSettingConfig.themeTabs).
 */
public class ThemeTabsBean extends BaseBean {
    public int type; //1 大图标（Lottie 或背景图）
    public float widthScale; //占底部栏宽度的比例
    public String backgroundImage; //网络地址或 drawable 名称
    public int bgWidth; //dp
    public int bgHeight; //dp
    public int offsetY; //dp
    public int loop; //1 Lottie 循环播放
    public long animationDelay; //秒
    public int autoPlay; //1 自动播放
}
