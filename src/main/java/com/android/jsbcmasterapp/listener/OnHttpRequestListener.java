package com.android.jsbcmasterapp.listener;

/**
 * Result of a request made through the biz classes: code (200 or 0 when it worked, the error code
 * otherwise, -1 when the network failed), the server's message and the parsed data (null on
 * failure). An abstract class so that Kotlin callers can create it with a constructor call.
 */
public abstract class OnHttpRequestListener<T> {

    public abstract void onResult(int code, String message, T data);
}
