package com.android.jsbcmasterapp.utils.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The app's base WebView (view.X5WebView adds the app's settings on top of it).
 */
public class JSBCWebView extends WebView {

    public JSBCWebView(Context context) {
        super(context);
    }

    public JSBCWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
