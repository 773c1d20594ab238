// Stand-in for the DLNA cast library (com.android.cast.dlna), which no registry serves. There is no
// UPnP control point here: no device is found and no request reaches one.
// Listeners of cast actions, and of info read from a device.
package com.android.cast.dlna.dmc.control;

public interface ICastInterface {

    interface EventListener<T> {
        void onSuccess(T result);

        void onFailed(String errMsg);
    }

    interface CastEventListener extends EventListener<String> {
    }

    interface PlayEventListener extends EventListener<Void> {
    }

    interface PauseEventListener extends EventListener<Void> {
    }

    interface StopEventListener extends EventListener<Void> {
    }

    interface SeekToEventListener extends EventListener<Long> {
    }

    /** Gets the info, or null and the reason it could not be read. */
    interface GetInfoListener<T> {
        void onGetInfoResult(T t, String errMsg);
    }
}
