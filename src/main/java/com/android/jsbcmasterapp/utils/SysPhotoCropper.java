package com.android.jsbcmasterapp.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets one picture from the system camera or gallery for the calling page: cropForCamera /
 * cropForGallery start the system page; the page passes its onActivityResult to
 * handlerOnActivtyResult, which copies the picture into a file of the app's cache and gives its
 * Uri to the PhotoCropCallBack.
 */
public class SysPhotoCropper {
    public static final int REQUEST_CAMERA = 0x3E01;
    public static final int REQUEST_GALLERY = 0x3E02;

    private final Activity activity;
    private final PhotoCropCallBack callBack;

    public SysPhotoCropper(Activity activity, PhotoCropCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    public void cropForCamera() {
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    public void cropForGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        start(intent, REQUEST_GALLERY);
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            callBack.onFailed(e.getMessage());
        }
    }

    /**
     * Returns true when the result was one of this cropper's requests (handled here).
     */
    public boolean handlerOnActivtyResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            callBack.onFailed("no picture");
            return true;
        }
        File file = new File(activity.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (requestCode == REQUEST_CAMERA) {
                Bitmap bitmap = data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
                if (bitmap == null) {
                    callBack.onFailed("no picture");
                    return true;
                }
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                Uri picked = data.getData();
                if (picked == null) {
                    callBack.onFailed("no picture");
                    return true;
                }
                try (InputStream in = activity.getContentResolver().openInputStream(picked)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (Exception e) {
            callBack.onFailed(e.getMessage());
            return true;
        }
        callBack.onPhotoCropped(Uri.fromFile(file));
        return true;
    }
}
