package com.android.jsbcmasterapp.utils;

import android.net.Uri;

/**
 * What SysPhotoCropper reports: the picture taken or picked (a local file Uri), or why not.
 */
public interface PhotoCropCallBack {
    void onPhotoCropped(Uri photoUri);

    void onFailed(String message);
}
