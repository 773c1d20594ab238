package com.android.jsbcmasterapp.model;

import android.content.Context;

import java.io.Serializable;
import java.util.Map;

/**
 * Base of every bean of the app. Beans travel in Bundles and Intents (Serializable) and are
 * parsed with Gson. Module beans named by the module configuration (modelName) override the
 * initConfig hooks to set up their module with the module's parameters.
 */
public class BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Called once for a module bean when its module is configured. Does nothing here.
     */
    public void initConfig(Context context) {
    }

    /**
     * Called with the module's parameters from the configuration (for example "appKey",
     * "accessId"). Does nothing here.
     */
    public void initConfig(Context context, Map map) {
    }
}
