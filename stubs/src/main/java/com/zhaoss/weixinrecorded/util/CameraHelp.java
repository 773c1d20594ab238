// Stand-in for the WeiXinRecorded library's camera helper (com.zhaoss.weixinrecorded): opens a
// camera (android.hardware.Camera) in portrait on a SurfaceHolder with NV21 preview frames sent to
// the preview callback, and handles focus and the torch. The preview size is the supported one
// closest to 1280x720 (sensor orientation: width >= height).
package com.zhaoss.weixinrecorded.util;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.List;

@SuppressWarnings("deprecation")
public class CameraHelp {
    private static final String TAG = "CameraHelp";
    private static final int WANTED_WIDTH = 1280;
    private static final int WANTED_HEIGHT = 720;

    private Camera camera;
    private int cameraId;
    private int width;
    private int height;
    private boolean flashOpen;
    private Camera.PreviewCallback previewCallback;

    public void setPreviewCallback(Camera.PreviewCallback previewCallback) {
        this.previewCallback = previewCallback;
        if (camera != null) {
            camera.setPreviewCallback(previewCallback);
        }
    }

    /** Opens camera id (0 back, 1 front) on holder, closing the camera open before. */
    public void openCamera(Activity activity, int id, SurfaceHolder holder) {
        release();
        try {
            camera = Camera.open(id);
            cameraId = id;
            Camera.Parameters params = camera.getParameters();
            Camera.Size size = chooseSize(params.getSupportedPreviewSizes());
            if (size != null) {
                params.setPreviewSize(size.width, size.height);
                width = size.width;
                height = size.height;
            } else {
                Camera.Size current = params.getPreviewSize();
                width = current.width;
                height = current.height;
            }
            params.setPreviewFormat(ImageFormat.NV21);
            List<String> focusModes = params.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            camera.setParameters(params);
            camera.setDisplayOrientation(displayOrientation(activity, id));
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(previewCallback);
            camera.startPreview();
            flashOpen = false;
        } catch (Exception e) {
            Log.e(TAG, "cannot open camera " + id, e);
            release();
        }
    }

    private static Camera.Size chooseSize(List<Camera.Size> sizes) {
        if (sizes == null) {
            return null;
        }
        Camera.Size best = null;
        long bestDiff = Long.MAX_VALUE;
        for (Camera.Size s : sizes) {
            long diff = Math.abs((long) s.width * s.height - (long) WANTED_WIDTH * WANTED_HEIGHT)
                    + Math.abs(s.width - WANTED_WIDTH) + Math.abs(s.height - WANTED_HEIGHT);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = s;
            }
        }
        return best;
    }

    private static int displayOrientation(Activity activity, int id) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(id, info);
        int rotation = activity != null ? activity.getWindowManager().getDefaultDisplay().getRotation() : Surface.ROTATION_0;
        int degrees = rotation * 90;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /** Focuses once (auto focus), when the camera supports it. */
    public void callFocusMode() {
        if (camera == null) {
            return;
        }
        try {
            camera.autoFocus(null);
        } catch (RuntimeException e) {
            Log.w(TAG, "autoFocus", e);
        }
    }

    /** Switches the torch on or off (back camera with a flash only). */
    public void changeFlash() {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters params = camera.getParameters();
            List<String> modes = params.getSupportedFlashModes();
            if (modes == null || !modes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                return;
            }
            flashOpen = !flashOpen;
            params.setFlashMode(flashOpen ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(params);
        } catch (RuntimeException e) {
            Log.w(TAG, "changeFlash", e);
        }
    }

    public boolean isFlashOpen() {
        return flashOpen;
    }

    public int getCameraId() {
        return cameraId;
    }

    /** Preview width in sensor orientation. */
    public int getWidth() {
        return width;
    }

    /** Preview height in sensor orientation. */
    public int getHeight() {
        return height;
    }

    public void release() {
        if (camera != null) {
            try {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
            } catch (RuntimeException e) {
                Log.w(TAG, "release", e);
            }
            camera = null;
        }
        flashOpen = false;
    }
}
