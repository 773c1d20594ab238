package com.android.jsbcmasterapp.web;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Looper;
import android.os.MessageQueue;

import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.view.X5WebView;

import java.util.Stack;

/**
 * A small pool of the app's WebViews made ahead of use, while the main thread is idle, so that a
 * web page opens without the cost of creating its WebView. Pooled views live on the application
 * context and are moved onto the page's context when taken.
 */
public class PreloadWebView {

    /** How many WebViews are kept ready. */
    private static final int CACHED_WEBVIEW_MAX_NUM = 2;

    private static final PreloadWebView instance = new PreloadWebView();

    private final Stack<X5WebView> cachedWebViews = new Stack<>();

    private PreloadWebView() {
    }

    public static PreloadWebView getInstance() {
        return instance;
    }

    /**
     * Tops the pool up, one WebView each time the calling (main) thread becomes idle.
     */
    public void preload() {
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (cachedWebViews.size() < CACHED_WEBVIEW_MAX_NUM) {
                    cachedWebViews.push(createWebView());
                }
                return false;
            }
        });
    }

    /**
     * A WebView for the given page: a pooled one when ready, else a new one.
     */
    public X5WebView getWebView(Context context) {
        X5WebView webView = cachedWebViews.isEmpty() ? createWebView() : cachedWebViews.pop();
        ((MutableContextWrapper) webView.getContext()).setBaseContext(context);
        return webView;
    }

    private X5WebView createWebView() {
        return new X5WebView(new MutableContextWrapper(MyApplication.getApp()));
    }
}
