/*
 * A TextView that applies one process-wide typeface, loaded from a bundled font asset, in each of
 * its constructors. initTypeFace must run before these views are created, because each instance
 * reads the static field once, during construction; views built earlier keep the default font.
 */
package com.android.jsbcmasterapp.view.baseview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

public class CListTextView extends TextView {
    public static Typeface typeface;

    public CListTextView(Context context) {
        super(context);
        init(context);
    }

    public CListTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CListTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CListTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public static void initTypeFace(Context context)
    {
        try {
            // The asset is loaded once and reused afterwards; if loading throws, the field stays
            // null and new views keep the default font.
            if (typeface == null)
                typeface = Typeface.createFromAsset(context.getAssets(), "SourceHanSerifCN-Heavy.otf");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void init(Context context) {
        setCusTypeface(typeface);
    }

    private void setCusTypeface(Typeface typeface){
        // With no typeface loaded, the view is left untouched, including its font padding.
        if (typeface != null) {
            setTypeface(typeface);
            setIncludeFontPadding(false);
        }
    }


}
