package com.android.jsbcmasterapp.geetest;

import com.geetest.sdk.GT3ConfigBean;

/**
 * The settings of one captcha flow of GeetestUtils: its listener (MyGT3Listener) and the API1
 * parameters fetched from the app's server.
 */
public class MyGT3ConfigBean extends GT3ConfigBean {
}
