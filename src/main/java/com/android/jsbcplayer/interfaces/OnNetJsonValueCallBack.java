package com.android.jsbcplayer.interfaces;

/**
 * 网络JSON配置获取回调
 */
public interface OnNetJsonValueCallBack {
    // 获取成功，返回JSON文本
    void onJsonValue(String jsonValue);

    // 获取失败，返回失败原因
    void onFail(String errorInfo);
}
