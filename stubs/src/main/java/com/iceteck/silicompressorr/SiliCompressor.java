// Stand-in for SiliCompressor (com.iceteck.silicompressorr), a video compressor built on the
// device's codecs. Re-encoding is not available in this build: compressVideo leaves the video as
// it is and returns the path of the original file.
package com.iceteck.silicompressorr;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.net.URISyntaxException;

public class SiliCompressor {
    private static volatile SiliCompressor instance;
    private final Context context;

    private SiliCompressor(Context context) {
        this.context = context;
    }

    public static SiliCompressor with(Context context) {
        if (instance == null) {
            synchronized (SiliCompressor.class) {
                if (instance == null) {
                    instance = new SiliCompressor(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    /**
     * @param videoFilePath      the video
     * @param destinationDirectory where a compressed copy would go
     * @return the path of the video to use: here the original, uncompressed
     * @throws URISyntaxException when videoFilePath is not a usable path
     */
    public String compressVideo(String videoFilePath, String destinationDirectory) throws URISyntaxException {
        if (videoFilePath == null || videoFilePath.isEmpty()) {
            throw new URISyntaxException(String.valueOf(videoFilePath), "empty video path");
        }
        Log.i("SiliCompressor", "no video re-encoding in this build; keeping " + videoFilePath);
        return new File(videoFilePath).getPath();
    }
}
