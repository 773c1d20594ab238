// Stand-in for the Weex SDK (com.taobao.weex) as bundled by the DCloud uni-app SDK: error raised
// when a module cannot be registered.
package com.taobao.weex.common;

public class WXException extends Exception {
    public WXException(String message) {
        super(message);
    }
}
