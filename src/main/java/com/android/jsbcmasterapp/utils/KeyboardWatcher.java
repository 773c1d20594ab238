package com.android.jsbcmasterapp.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches a window's root view and tells its listener when the soft keyboard shows or hides:
 * the keyboard counts as shown while it covers more than a quarter of the root view.
 */
public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    private View rootView;
    private OnKeyboardStateChangeListener listener;
    private boolean isShow;

    /**
     * A new watcher; start it with init.
     */
    public static KeyboardWatcher get() {
        return new KeyboardWatcher();
    }

    /**
     * Watches rootView (e.g. the window's decor view) for the page context.
     */
    public KeyboardWatcher init(Context context, View rootView, OnKeyboardStateChangeListener listener) {
        this.rootView = rootView;
        this.listener = listener;
        if (rootView != null) {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
        return this;
    }

    @Override
    public void onGlobalLayout() {
        if (rootView == null) return;
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int rootHeight = rootView.getRootView().getHeight();
        int keyboardHeight = rootHeight - visible.bottom;
        boolean show = rootHeight > 0 && keyboardHeight > rootHeight / 4;
        if (show != isShow) {
            isShow = show;
            if (listener != null) {
                listener.onKeyboardStateChange(show, show ? keyboardHeight : 0);
            }
        }
    }
}
