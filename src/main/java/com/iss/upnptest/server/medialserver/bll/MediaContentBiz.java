/*
 * Holds the media server's content. prepareMediaServer stores the server address and rebuilds the
 * video list from MediaStore, one VideoItem per row. Each item uses the row's _ID as its id and
 * VIDEO_ID as its parent, so every video sits under the Videos container, which sits under
 * ROOT_ID.
 */
package com.iss.upnptest.server.medialserver.bll;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.iss.upnptest.utils.LogUtil;

import org.fourthline.cling.support.model.container.Container;
import org.fourthline.cling.support.model.item.VideoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The content the media server offers: the videos of this device (MediaStore), in the
 * "Videos" container; the server serves each at http://address/video/ID.
 */
public class MediaContentBiz {

    private static final String TAG = "MediaContentBiz";
    public static final String ROOT_ID = "0";
    public static final String VIDEO_ID = "1";

    private final Container videoContainer = new Container(VIDEO_ID, ROOT_ID, "Videos");
    private final List<VideoItem> videos = new ArrayList<>();
    private String serverAddress;

    public void prepareMediaServer(Context context, String serverAddress) {
        this.serverAddress = serverAddress;
        // Clearing first makes a repeated call replace the list instead of adding duplicates.
        videos.clear();
        // These columns are read by position below, 0 for _ID and 1 for TITLE, so their order
        // matters.
        String[] columns = {MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    columns, null, null, null);
            // A null cursor skips the loop. Any exception is logged, and the videos read before it
            // remain in the list.
            while (cursor != null && cursor.moveToNext()) {
                videos.add(new VideoItem(cursor.getString(0), VIDEO_ID, cursor.getString(1)));
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        } finally {
            // cursor stays null when query throws, hence this check.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
