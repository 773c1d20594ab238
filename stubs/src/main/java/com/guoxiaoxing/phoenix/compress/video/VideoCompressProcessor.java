// Stand-in for the Phoenix media picker's video compression module
// (com.guoxiaoxing.phoenix.compress.video). Re-encoding is not available in this build: the
// processor leaves the video as it is and reports the original file as the result
// (compressPath = localPath); a missing file is reported as a failure.
package com.guoxiaoxing.phoenix.compress.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.guoxiaoxing.phoenix.core.PhoenixOption;
import com.guoxiaoxing.phoenix.core.listener.OnProcessorListener;
import com.guoxiaoxing.phoenix.core.listener.Processor;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;

import java.io.File;

public class VideoCompressProcessor implements Processor {
    @Override
    public void asyncProcess(Context context, final MediaEntity mediaEntity, PhoenixOption option,
                             final OnProcessorListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread("VideoCompressProcessor") {
            @Override
            public void run() {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart(mediaEntity);
                    }
                });
                final String path = mediaEntity.getLocalPath();
                final boolean exists = path != null && new File(path).isFile();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!exists) {
                            listener.onFailed("video not found: " + path);
                            return;
                        }
                        mediaEntity.setCompressPath(path);
                        listener.onProgress(100);
                        listener.onSuccess(mediaEntity);
                    }
                });
            }
        }.start();
    }
}
