/*
 * Counts the app's started activities and tells the registered listeners when that count goes from
 * 0 to 1 or from 1 to 0. init must get the Application. Later calls return the same instance
 * without registering it again. Listeners sit in a copy-on-write list, so adding one while a
 * callback loop runs does not break the loop.
 */
package com.android.jsbcmasterapp.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 监听应用前后台切换：第一个界面可见时回到前台，最后一个界面不可见时进入后台
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    /**
     * Created and registered only by init.
     */
    private static ForegroundCallbacks instance;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Number of activities between onStart and onStop.
     */
    private int startedCount;

    public static ForegroundCallbacks init(Application application) {
        if (instance == null) {
            instance = new ForegroundCallbacks();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment tests the value before this start, so only the change from 0 to 1
        // counts as coming to the foreground.
        if (startedCount++ == 0) {
            for (Listener listener : listeners) listener.onBecameForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going below zero when a stop has no matching start, such
        // as an activity started before init registered the callbacks.
        if (startedCount > 0 && --startedCount == 0) {
            for (Listener listener : listeners) listener.onBecameBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
