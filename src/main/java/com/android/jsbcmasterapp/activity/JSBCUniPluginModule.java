package com.android.jsbcmasterapp.activity;

import com.taobao.weex.common.WXModule;

/**
 * The app's native module for uni-app mini-programs, registered with the host as
 * "JSBCUniPluginModule" (MyApplication.onCreate). It offers no methods to the pages.
 */
public class JSBCUniPluginModule extends WXModule {
}
