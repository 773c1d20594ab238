package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.jscuscroll;

/**
 * <p>
 * Description:
 * 滚动参数回调
 * </p>
 */

public interface OnScrollerStateCallBack {
    /**
     * From CenterScrollListener this is always SCROLL_STATE_IDLE, sent just after the snap scroll
     * starts.
     */
    public void onState(int state);
}
