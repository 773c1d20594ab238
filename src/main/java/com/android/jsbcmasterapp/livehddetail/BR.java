/*
 * Holds one integer binding constant, _all, with value zero.
 */
package com.android.jsbcmasterapp.livehddetail;

public class BR {
    public static final int _all = 0;
}
