/*
 * Static helpers that set a RecyclerView's layout manager, read the current orientation from a
 * context's configuration, switch an activity between landscape full screen and portrait, clip a
 * view to rounded corners and measure text width in pixels. The methods keep no state of their
 * own, so they can be called in any order, and each one changes only the objects passed in.
 */
package com.android.jsbcmasterapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Outline;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Screen orientation and list layout helpers.
 */
public class ViewTool {

    public static void setListviewStyleVertical(Context context, RecyclerView recyclerView) {
        // This replaces any layout manager already set on the list. With reverseLayout false, item
        // 0 is at the top.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
    }

    public static void setListviewStyleHorizontal(Context context, RecyclerView recyclerView) {
        // Items run left to right, with item 0 at the start edge.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
    }

    public static void setGridViewStyle(Context context, RecyclerView recyclerView, int spanCount) {
        // GridLayoutManager rejects a spanCount below 1. Items fill spanCount columns row by row,
        // scrolling vertically.
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
    }

    public static boolean isPortraitScreen(Context context) {
        // Any orientation other than landscape, including an undefined one, counts as portrait, so
        // this is always the negation of isLandscrape.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isLandscrape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Full screen: landscape without the status bar; otherwise back to portrait with the status
     * bar.
     */
    public static void changeScreen(Activity activity, boolean isFullScreen) {
        // A null activity makes this a no-op.
        if (activity == null) return;
        if (isFullScreen) {
            // Requesting a fixed orientation can recreate the activity unless it handles
            // orientation changes itself.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Clips the view to a rounded rectangle of that corner radius (px).
     */
    public static void setViewRound(View view, final float radius) {
        if (view == null) return;
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                // The size is read each time the outline is asked for, not when the provider is
                // set, so the corners follow later size changes.
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        // Without this, the outline only shapes the shadow, and the content still draws square
        // corners.
        view.setClipToOutline(true);
    }

    /**
     * Width in px of the text drawn at textSize sp.
     */
    public static int getTextWidth(String text, int textSize) {
        // Null text measures as 0.
        if (text == null) return 0;
        Paint paint = new Paint();
        // The size is in sp, converted with the system display metrics. For example, 14 sp with a
        // scaled density of 3 becomes 42 px.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                Resources.getSystem().getDisplayMetrics()));
        // Rounded up so a view of that width does not cut off the last glyph, e.g. 41.2 px gives
        // 42.
        return (int) Math.ceil(paint.measureText(text));
    }
}
