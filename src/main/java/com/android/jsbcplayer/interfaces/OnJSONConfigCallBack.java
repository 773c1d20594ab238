package com.android.jsbcplayer.interfaces;

import com.android.jsbcplayer.beans.ControllerValueBean;

/**
 * 播放器UI配置解析回调
 */
public interface OnJSONConfigCallBack {
    // 配置解析成功
    void onConfigResult(ControllerValueBean controllerValueBean);

    // 配置解析失败，返回异常信息
    void onError(String errorInfo);
}
