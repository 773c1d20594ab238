// Stand-in for the Weex SDK (com.taobao.weex): callback a page passes to a module method to get a
// result back; invokeAndKeepAlive may be called several times.
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
