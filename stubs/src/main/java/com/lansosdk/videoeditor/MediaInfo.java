// Stand-in for the LanSong video editing SDK (com.lansosdk.videoeditor): facts about a media file,
// read with Android's MediaMetadataRetriever. Width and height are as displayed (a video recorded
// with 90 or 270 degrees rotation has them swapped).
package com.lansosdk.videoeditor;

import android.media.MediaMetadataRetriever;
import android.util.Log;

public class MediaInfo {
    public final String filePath;
    private int width;
    private int height;
    private long durationMs;

    public MediaInfo(String filePath) {
        this.filePath = filePath;
    }

    /** Reads the file; false when it cannot be read. */
    public boolean prepare() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            int w = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int h = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int rotation = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            if (rotation == 90 || rotation == 270) {
                width = h;
                height = w;
            } else {
                width = w;
                height = h;
            }
            durationMs = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            return width > 0 && height > 0;
        } catch (RuntimeException e) {
            Log.w("MediaInfo", "cannot read " + filePath, e);
            return false;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to free
            }
        }
    }

    private static int parse(String value) {
        try {
            return value != null ? Integer.parseInt(value.trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
