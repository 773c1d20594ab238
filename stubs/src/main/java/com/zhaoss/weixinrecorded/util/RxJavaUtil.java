// Stand-in for the WeiXinRecorded library's task helper (com.zhaoss.weixinrecorded): background
// work with the result handed back on the main thread, and a repeating main-thread tick. Done with
// a thread pool and a main-looper Handler.
package com.zhaoss.weixinrecorded.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RxJavaUtil {
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler main = new Handler(Looper.getMainLooper());

    public interface OnRxAndroidListener<T> {
        /** Runs on a background thread. */
        T doInBackground() throws Throwable;

        /** Main thread, with the result of doInBackground. */
        void onFinish(T result);

        /** Main thread, when doInBackground threw. */
        void onError(Throwable e);
    }

    public interface OnRxLoopListener {
        /** Main thread, before each tick: whether to go on. */
        Boolean takeWhile();

        /** Main thread, every tick while takeWhile holds. */
        void onExecute();

        /** Main thread, once takeWhile stops the loop. */
        void onFinish();

        /** Main thread, when a tick threw; the loop ends. */
        void onError(Throwable e);
    }

    public static <T> void run(final OnRxAndroidListener<T> listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = listener.doInBackground();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(result);
                        }
                    });
                } catch (final Throwable e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        });
    }

    /** Ticks every periodMs milliseconds on the main thread, the first tick after one period. */
    public static void loop(final long periodMs, final OnRxLoopListener listener) {
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Boolean goOn = listener.takeWhile();
                    if (goOn == null || !goOn) {
                        listener.onFinish();
                        return;
                    }
                    listener.onExecute();
                } catch (Throwable e) {
                    listener.onError(e);
                    return;
                }
                main.postDelayed(this, periodMs);
            }
        }, periodMs);
    }
}
