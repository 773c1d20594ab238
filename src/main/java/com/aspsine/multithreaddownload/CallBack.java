package com.aspsine.multithreaddownload;

/**
 * What a download tells its caller, on the main thread: started, connecting, connected (length,
 * and whether the server sends ranges), progress, then one of completed / paused / canceled /
 * failed.
 */
public interface CallBack {

    void onStarted();

    void onConnecting();

    void onConnected(long total, boolean isRangeSupport);

    void onProgress(long finished, long total, int progress);

    void onCompleted();

    void onDownloadPaused();

    void onDownloadCanceled();

    void onFailed(DownloadException e);
}
