package com.android.jsbcmasterapp.utils.retrofit;

/**
 * Progress of a download being written to a file (FileUtils.saveFile): called for each block with
 * isComplate false, and once at the end with isComplate true.
 */
public interface HttpCallBack {

    void onLoading(boolean isComplate, long current, long total);
}
