/*
 * Receives the scroll state from CenterScrollListener after it starts a centering snap.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.scroll;

public interface OnScrollerStateCallBack {
    void onState(int state);
}
