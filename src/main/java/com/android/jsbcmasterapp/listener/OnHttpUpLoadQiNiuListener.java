package com.android.jsbcmasterapp.listener;

/**
 * Progress and result of an upload to Qiniu (MeBiz.upLoadImageQiNiu).
 */
public interface OnHttpUpLoadQiNiuListener<T> {

    /**
     * code 200 when the upload worked; token and domainName are those the upload used; url is the
     * cover frame of a video (the file itself for an image); data is the file's URL (empty when
     * the upload failed).
     */
    void onResult(int code, String message, String token, String domainName, String url, T data);

    /**
     * Fraction sent so far, from 0 to 1.
     */
    void onProgress(double progress);
}
