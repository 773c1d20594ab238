// Stand-in for the Weex SDK (com.taobao.weex): base class of native modules that pages running in
// the uni-app/Weex host call (the app's activity.JSBCUniPluginModule is one). The host sets the
// instance the module serves before calling it.
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;
}
