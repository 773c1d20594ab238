/*
 * Moves a video's container view between its inline parent and the activity's root content view to
 * enter and leave full screen. changeToFullScreen stores the views in static fields that
 * changeToNormalScreen later reads, so the calls must come in that order. If changeToNormalScreen
 * is called first, it hits null fields, and the exception is only printed. Both methods cast the
 * context to Activity.
 */
package com.android.jsbcmasterapp.portraitshortvideo.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.jsbcmasterapp.portraitshortvideo.views.ShortVideoPlayer;
import com.android.jsbcmasterapp.utils.ViewTool;

public class ShortVideoUtils {
    /**
     * Shared state set by changeToFullScreen, which keeps these views referenced until the next
     * full-screen call replaces them.
     */
    private static ViewGroup videoLayout;
    private static ViewGroup videoContent;
    private static ShortVideoPlayer videoView;
    private static View topTitleLayout, fullplaySeekbarLayout;

    public static void changeToFullScreen(Context context, ShortVideoPlayer videoView, ViewGroup videoLayout, ViewGroup videoContent, View topTitleLayout, View fullplaySeekbarLayout) {
        ShortVideoUtils.videoLayout = videoLayout;
        ShortVideoUtils.videoContent = videoContent;
        ShortVideoUtils.videoView = videoView;
        ShortVideoUtils.topTitleLayout = topTitleLayout;
        ShortVideoUtils.fullplaySeekbarLayout = fullplaySeekbarLayout;
        try {
            ViewTool.changeScreen((Activity) context, true);
            ShortVideoUtils.videoView.setScreenFullscreen();
            ShortVideoUtils.topTitleLayout.setVisibility(View.VISIBLE);//设置全屏顶部图标显示
            ShortVideoUtils.fullplaySeekbarLayout.setVisibility(View.VISIBLE);//设置全屏底部竖屏按钮显示

            ViewGroup contentView = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
            // A view can have only one parent, so videoContent is removed from the inline layout
            // before it is added to the content view.
            ShortVideoUtils.videoLayout.removeView(ShortVideoUtils.videoContent);
            contentView.addView(ShortVideoUtils.videoContent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void changeToNormalScreen(Context context) {
        try {
            ViewTool.changeScreen((Activity) context, false);
            ShortVideoUtils.topTitleLayout.setVisibility(View.GONE);
            ShortVideoUtils.fullplaySeekbarLayout.setVisibility(View.GONE);
            ShortVideoUtils.videoView.setScreenNormal();


            ViewGroup contentView = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
            contentView.removeView(videoContent);
            // addView without an index appends videoContent as the last child of videoLayout.
            ShortVideoUtils.videoLayout.addView(videoContent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
