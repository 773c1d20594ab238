// Stand-in for the DLNA cast library (com.android.cast.dlna), which no registry serves. There is no
// UPnP control point here: no device is found and no request reaches one.
// The one cast manager of the process. It keeps the action listeners; a request for position info
// is answered, on the main thread, with no info and the reason.
package com.android.cast.dlna.dmc;

import android.os.Handler;
import android.os.Looper;

import com.android.cast.dlna.dmc.control.ICastInterface;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.support.model.PositionInfo;

public class DLNACastManager {
    private static final DLNACastManager INSTANCE = new DLNACastManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ICastInterface.CastEventListener castListener;
    private ICastInterface.PlayEventListener playListener;
    private ICastInterface.PauseEventListener pauseListener;
    private ICastInterface.StopEventListener stopListener;
    private ICastInterface.SeekToEventListener seekToListener;

    private DLNACastManager() {
    }

    public static DLNACastManager getInstance() {
        return INSTANCE;
    }

    /** Listeners for the results of cast, play, pause, stop and seek actions; replaces earlier ones. */
    public void registerActionCallbacks(ICastInterface.CastEventListener castListener,
                                        ICastInterface.PlayEventListener playListener,
                                        ICastInterface.PauseEventListener pauseListener,
                                        ICastInterface.StopEventListener stopListener,
                                        ICastInterface.SeekToEventListener seekToListener) {
        this.castListener = castListener;
        this.playListener = playListener;
        this.pauseListener = pauseListener;
        this.stopListener = stopListener;
        this.seekToListener = seekToListener;
    }

    /** Casts a media address to the device; answered on the cast listener with the reason it failed. */
    public void cast(Device<?, ?, ?> device, String url, String title) {
        final ICastInterface.CastEventListener listener = castListener;
        if (listener != null) {
            mainHandler.post(() -> listener.onFailed(noControlPoint(device)));
        }
    }

    /** Play, pause, stop and seek on the device; each answers its listener with the reason it failed. */
    public void play(Device<?, ?, ?> device) {
        final ICastInterface.PlayEventListener listener = playListener;
        if (listener != null) {
            mainHandler.post(() -> listener.onFailed(noControlPoint(device)));
        }
    }

    public void pause(Device<?, ?, ?> device) {
        final ICastInterface.PauseEventListener listener = pauseListener;
        if (listener != null) {
            mainHandler.post(() -> listener.onFailed(noControlPoint(device)));
        }
    }

    public void stop(Device<?, ?, ?> device) {
        final ICastInterface.StopEventListener listener = stopListener;
        if (listener != null) {
            mainHandler.post(() -> listener.onFailed(noControlPoint(device)));
        }
    }

    public void seekTo(Device<?, ?, ?> device, long position) {
        final ICastInterface.SeekToEventListener listener = seekToListener;
        if (listener != null) {
            mainHandler.post(() -> listener.onFailed(noControlPoint(device)));
        }
    }

    private static String noControlPoint(Device<?, ?, ?> device) {
        return device == null ? "no device" : "no DLNA control point in this build";
    }

    public void getPositionInfo(Device<?, ?, ?> device, ICastInterface.GetInfoListener<PositionInfo> listener) {
        if (listener == null) {
            return;
        }
        mainHandler.post(() -> listener.onGetInfoResult(null,
                device == null ? "no device" : "no DLNA control point in this build"));
    }
}
