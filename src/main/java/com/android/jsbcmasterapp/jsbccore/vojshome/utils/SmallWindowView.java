package com.android.jsbcmasterapp.jsbccore.vojshome.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.RelativeLayout;

/**
 * Root view of the small radio window (R.layout.small_window) that is shown over other apps. It
 * keeps the WindowManager it is added to and its window parameters.
 */
public class SmallWindowView extends RelativeLayout {

    private WindowManager wm;
    private WindowManager.LayoutParams wmParams;

    public SmallWindowView(Context context) {
        super(context);
    }

    public SmallWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallWindowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WindowManager getWm() {
        return wm;
    }

    public void setWm(WindowManager wm) {
        this.wm = wm;
    }

    public void setWmParams(WindowManager.LayoutParams wmParams) {
        this.wmParams = wmParams;
    }
}
