/*
 * Shows message as a long toast built on the application context rather than the caller's context.
 */
package com.iss.upnptest.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts of the casting screens.
 */
public class ToastUtil {

    public static void showLongToast(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }
}
