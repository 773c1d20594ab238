package com.android.jsbcplayer.widget;

import java.util.List;

/**
 * 播放器右侧功能面板
 */
public interface IFunctionView<T> {
    // 初始化面板
    void init();

    // 面板内容布局
    int getLayoutId();

    // 绑定面板中的控件
    void initView();

    // 设置列表数据
    void setData(List<T> data);

    // 关闭面板
    void onViewDismiss();
}
