/*
 * Receives a Retrofit download response, writes its body to a file on a worker thread, and passes
 * progress or failure to a listener on the activity's UI thread. onResponse starts a new thread
 * that creates the target file and hands the response to FileUtils.saveFile, and each progress
 * callback from saveFile is posted back through runOnUiThread. Every failed path ends in
 * reportFailure, which also posts to the UI thread. The listener may be null, and then nothing is
 * reported.
 */
package com.android.jsbcmasterapp.utils.retrofit;

import android.app.Activity;

import java.io.File;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Writes a downloaded mini-program package (wgt) to a file (FileUtils.createFile) and reports the
 * progress, with the file's path and name, or a failure on the activity's UI thread.
 */
public class DownloadWgtCallback implements Callback<ResponseBody> {

    private final String fileUrl;
    private final Activity context;
    private final DownloadApiRequest.OnDownWgtloadListener listener;

    public DownloadWgtCallback(String fileUrl, Activity context, DownloadApiRequest.OnDownWgtloadListener listener) {
        this.fileUrl = fileUrl;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
        // An error status or a missing body is reported at once, and no writer thread is started.
        if (!response.isSuccessful() || response.body() == null) {
            reportFailure();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File file = FileUtils.Companion.createFile(context, fileUrl);
                    // Creates an empty file when the path from createFile does not exist yet; the
                    // boolean result of createNewFile is ignored.
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    boolean saved = FileUtils.Companion.saveFile(response, file, new HttpCallBack() {
                        @Override
                        public void onLoading(final boolean isComplate, final long current, final long total) {
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        // The listener gets total before current, which is the
                                        // reverse of the order onLoading receives them.
                                        listener.onDownload(isComplate, total, current, file.getPath(), file.getName());
                                    }
                                }
                            });
                        }
                    });
                    // Only a true result ends the thread silently; a false result, or an exception
                    // from createFile, createNewFile or saveFile, falls through to reportFailure.
                    if (saved) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                reportFailure();
            }
        }).start();
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        t.printStackTrace();
        reportFailure();
    }

    /**
     * Posts onFailure to the UI thread, so listeners are always called on that thread whichever
     * thread the failure came from.
     */
    private void reportFailure() {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailure();
                }
            }
        });
    }
}
