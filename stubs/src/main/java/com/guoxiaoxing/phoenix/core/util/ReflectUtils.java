// Stand-in for the Phoenix media picker (com.guoxiaoxing.phoenix): loads optional processors by
// class name, so modules can be left out of a build.
package com.guoxiaoxing.phoenix.core.util;

import com.guoxiaoxing.phoenix.core.listener.Processor;

public class ReflectUtils {
    /** A new instance of the named Processor class, or null when it is absent or not a Processor. */
    public static Processor loadProcessor(String className) {
        try {
            Class<?> c = Class.forName(className);
            Object o = c.getDeclaredConstructor().newInstance();
            return o instanceof Processor ? (Processor) o : null;
        } catch (Exception e) {
            return null;
        }
    }
}
