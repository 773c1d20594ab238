package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A link in a post's text: a tap opens the url in the app's web page (WebJSActivity). The text
 * keeps the colour given by the caller's colour span and gets no underline.
 */
public class CustomUrlSpan extends ClickableSpan {
    private static final String TAG = "CustomUrlSpan";
    private final Context context;
    private final String url;

    public CustomUrlSpan(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(@NonNull View widget) {
        try {
            Class<?> activityClass = Class.forName("com.android.jsbcmasterapp.activity.common.WebJSActivity");
            Intent intent = new Intent(context, activityClass);
            intent.putExtra("url", url);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            Log.w(TAG, "onClick: cannot open " + url, e);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
