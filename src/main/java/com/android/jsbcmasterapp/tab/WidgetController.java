package com.android.jsbcmasterapp.tab;

import android.view.View;

/**
 * Size of a view before it has been laid out: the view is measured without constraints, so the
 * result is the size it wants (its fixed size, or what its content needs).
 */
public class WidgetController {

    public static int getWidth(View view) {
        measure(view);
        return view.getMeasuredWidth();
    }

    public static int getHeight(View view) {
        measure(view);
        return view.getMeasuredHeight();
    }

    private static void measure(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
    }
}
