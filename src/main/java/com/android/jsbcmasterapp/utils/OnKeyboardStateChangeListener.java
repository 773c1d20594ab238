package com.android.jsbcmasterapp.utils;

/**
 * Told when the soft keyboard shows or hides (KeyboardWatcher).
 */
public interface OnKeyboardStateChangeListener {
    /**
     * isShow: the keyboard is up; keyboardHeight: its height (px), 0 when hidden.
     */
    void onKeyboardStateChange(boolean isShow, int keyboardHeight);
}
