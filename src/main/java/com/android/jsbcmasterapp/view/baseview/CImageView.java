/*
 * Adds no behaviour to ImageView: each of the three constructors only passes its arguments to the
 * matching ImageView constructor, so it inflates and draws exactly like a plain ImageView.
 */
package com.android.jsbcmasterapp.view.baseview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The app's ImageView (counterpart of CTextView for images), usable in layouts.
 */
@SuppressLint("AppCompatCustomView")
public class CImageView extends ImageView {

    public CImageView(Context context) {
        super(context);
    }

    public CImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
