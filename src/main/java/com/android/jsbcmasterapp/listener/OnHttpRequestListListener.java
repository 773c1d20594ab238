package com.android.jsbcmasterapp.listener;

import java.util.ArrayList;

/**
 * Result of a request that returns a list: code, the server's message and the parsed items
 * (null on failure).
 */
public interface OnHttpRequestListListener<T> {

    void onResult(int code, String message, ArrayList<T> list);
}
