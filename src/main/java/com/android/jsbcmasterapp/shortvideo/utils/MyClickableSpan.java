/*
 * Clickable text span drawn in a fixed red with no underline; its own onClick does nothing, so
 * anonymous subclasses supply the action.
 */
package com.android.jsbcmasterapp.shortvideo.utils;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class MyClickableSpan extends ClickableSpan {
    @Override
    public void onClick(View widget) {
        // Click handling is supplied by subclasses
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super runs first so the color and underline set after it replace the default link
        // styling.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#f43d3d"));//设置颜色
        ds.setUnderlineText(false);//设置无下滑线
    }
}
