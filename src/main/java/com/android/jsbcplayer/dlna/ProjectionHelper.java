package com.android.jsbcplayer.dlna;

import com.android.cast.dlna.dmc.DLNACastManager;

import org.fourthline.cling.model.meta.Device;

/**
 * 投屏控制
 * Sends the player's commands to the device being cast to, through DLNACastManager. The results
 * arrive on the action listeners registered there (InProjectionFunView). Without a device the
 * commands do nothing.
 */
public class ProjectionHelper {

    private static volatile ProjectionHelper instance;

    // 正在投屏的设备
    private Device<?, ?, ?> device;

    private ProjectionHelper() {
    }

    public static ProjectionHelper getInstance() {
        if (instance == null) {
            synchronized (ProjectionHelper.class) {
                if (instance == null) {
                    instance = new ProjectionHelper();
                }
            }
        }
        return instance;
    }

    public Device<?, ?, ?> getDevice() {
        return device;
    }

    /**
     * Starts casting the address to the device, which becomes the one the other commands go to.
     */
    public void cast(Device<?, ?, ?> device, String url, String title) {
        this.device = device;
        if (device != null) {
            DLNACastManager.getInstance().cast(device, url, title);
        }
    }

    public void play() {
        if (device != null) {
            DLNACastManager.getInstance().play(device);
        }
    }

    public void pause() {
        if (device != null) {
            DLNACastManager.getInstance().pause(device);
        }
    }

    // 跳转（毫秒）
    public void seekTo(int position) {
        if (device != null) {
            DLNACastManager.getInstance().seekTo(device, Math.max(position, 0));
        }
    }

    /**
     * Stops the device and forgets it.
     */
    public void stop() {
        if (device != null) {
            DLNACastManager.getInstance().stop(device);
            device = null;
        }
    }
}
