// Stand-in for xUtils3 (org.xutils). The app only initialises it; the stand-in keeps the
// Application for x.app().
package org.xutils;

import android.app.Application;

public final class x {
    private static Application app;

    private x() {
    }

    public static Application app() {
        return app;
    }

    public static class Ext {
        public static void init(Application application) {
            if (app == null) {
                app = application;
            }
        }
    }
}
