/*
 * Holds a shared, mutable corner value as a public static field.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.utils;

public class LichiUtils {

    public static int corner = 6;

}
