package com.android.jsbcmasterapp.utils;

import android.view.View;

/**
 * A click listener that ignores a second click within 800 ms (see Utils.isNotFastClick).
 */
public abstract class NoDoubleListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (Utils.isNotFastClick()) {
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
