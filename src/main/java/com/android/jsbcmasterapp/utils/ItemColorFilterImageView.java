package com.android.jsbcmasterapp.utils;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * ImageView of list items: grey while ColorFilterImageView.isFilter is on, and optionally
 * clipped to rounded corners.
 */
public class ItemColorFilterImageView extends ColorFilterImageView {

    public ItemColorFilterImageView(Context context) {
        super(context);
    }

    public ItemColorFilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemColorFilterImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Clips the image to corners of that radius (px); 0 removes the clip.
     */
    public void setCornerRadius(final int radius) {
        if (radius <= 0) {
            setClipToOutline(false);
            return;
        }
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
