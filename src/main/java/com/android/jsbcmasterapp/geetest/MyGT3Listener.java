package com.android.jsbcmasterapp.geetest;

import com.geetest.sdk.GT3Listener;

/**
 * The app's callbacks during one captcha flow of GeetestUtils (each override calls super).
 */
public abstract class MyGT3Listener extends GT3Listener {
}
