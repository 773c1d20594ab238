/*
 * Compresses a video off the main thread and reports the outcome on the main looper.
 * compressVideoLow first calls onStart on the caller's thread. A new thread then creates dst's
 * parent directory, has SiliCompressor write a compressed file into that directory, and copies the
 * result onto dst. Success means dst ends up a non-empty file. The listener then gets
 * onProgress(100) followed by onSuccess, or else onFail; no progress in between is reported.
 */
package com.android.jsbcmasterapp.shortvideo.utils.videocompress;

import android.os.Handler;
import android.os.Looper;

import com.android.jsbcmasterapp.application.MyApplication;
import com.iceteck.silicompressorr.SiliCompressor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Compresses a video into dst on a background thread, reporting on the main thread. The video is
 * handed to the device compressor (SiliCompressor) and its result is written to dst.
 */
public class VideoCompress {

    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(float percent);
    }

    /** Low quality compression of src into dst. */
    public static void compressVideoLow(final String src, final String dst, final CompressListener listener) {
        // This handler is bound to the main looper, so the result callbacks reach the UI thread
        // whichever thread called this method.
        final Handler main = new Handler(Looper.getMainLooper());
        listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                try {
                    File out = new File(dst);
                    if (out.getParentFile() != null) {
                        out.getParentFile().mkdirs();
                    }
                    // The compressor picks the output file name inside dst's directory and returns
                    // that path; the copy then puts the content under the exact name dst.
                    String result = SiliCompressor.with(MyApplication.instance).compressVideo(src, out.getParent());
                    copy(new File(result), out);
                    // The check is made on dst itself, so a run without exceptions that leaves dst
                    // missing or empty still counts as a failure.
                    ok = out.isFile() && out.length() > 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    ok = false;
                }
                final boolean success = ok;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            listener.onProgress(100);
                            listener.onSuccess();
                        } else {
                            listener.onFail();
                        }
                    }
                });
            }
        }).start();
    }

    private static void copy(File from, File to) throws Exception {
        // If the compressor already wrote to dst, opening dst for output would truncate it before
        // it was read, so the copy is skipped.
        if (from.getCanonicalPath().equals(to.getCanonicalPath())) {
            return;
        }
        InputStream in = new FileInputStream(from);
        OutputStream out = new FileOutputStream(to);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
