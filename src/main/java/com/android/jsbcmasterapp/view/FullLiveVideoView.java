package com.android.jsbcmasterapp.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The video view of a live stream that PlayerLiveUtils knows as its one full-screen page
 * (setFullVideoView): a FullVideoView (controls, full screen with changeScreen, playFinish) that
 * is also told when the live player under it is released (playerRelease), and then leaves full
 * screen and hides, as there is no picture left to show.
 */
public class FullLiveVideoView extends FullVideoView {

    public FullLiveVideoView(Context context) {
        super(context);
    }

    public FullLiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullLiveVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void playerRelease() {
        changeScreen(false);
        setVisibility(GONE);
    }
}
