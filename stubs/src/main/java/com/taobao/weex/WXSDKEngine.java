// Stand-in for the Weex SDK (com.taobao.weex) as bundled by the DCloud uni-app SDK. There is no
// Weex/uni-app runtime here; the engine keeps the registry of module names to module classes that
// a host would look up.
package com.taobao.weex;

import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {
    private static final Map<String, Class<? extends WXModule>> modules = new HashMap<>();

    /**
     * Registers moduleClass under moduleName; a later registration of the same name replaces the
     * earlier one.
     *
     * @throws WXException when the name is empty or the class is null or abstract
     */
    public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass) throws WXException {
        if (moduleName == null || moduleName.isEmpty()) {
            throw new WXException("empty module name");
        }
        if (moduleClass == null || java.lang.reflect.Modifier.isAbstract(moduleClass.getModifiers())) {
            throw new WXException("invalid module class for " + moduleName);
        }
        synchronized (modules) {
            modules.put(moduleName, moduleClass);
        }
        return true;
    }
}
