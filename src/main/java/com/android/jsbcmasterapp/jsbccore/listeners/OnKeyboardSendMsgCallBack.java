/*
 * Single-method callback that hands the entered message text to a listener.
 */
package com.android.jsbcmasterapp.jsbccore.listeners;

public interface OnKeyboardSendMsgCallBack {
    /**
     * 点击发送按钮的回调
     */
    void onSendMsg(String msg);
}
