/*
 * Queries an audio collection through the ContentResolver, newest first, and turns each row into a
 * MediaFile. The folder id is the hash of the parent directory's absolute path, and the folder
 * name is that directory's name. MediaHandler.getVideoFolder then groups the files by that id.
 * queryMedia always takes its URI from getScanUri, which is protected and can be overridden to
 * scan another collection with the same columns.
 */
package com.cl.picture_selector.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.cl.picture_selector.data.MediaFile;

import java.io.File;
import java.util.ArrayList;

/**
 * 音频扫描: the audio files of Android's MediaStore, newest first. The folder of a file is the
 * directory it lies in.
 */
public class AudioScanner {

    /**
     * The order of these columns does not matter, because each value is read by an index looked up
     * by name.
     */
    private static final String[] PROJECTION = new String[]{
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.MIME_TYPE,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.DATE_MODIFIED
    };

    private final Context mContext;

    public AudioScanner(Context context) {
        mContext = context;
    }

    protected Uri getScanUri() {
        return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    }

    /**
     * Rows without a path are skipped. An unreadable store gives an empty list.
     */
    public ArrayList<MediaFile> queryMedia() {
        ArrayList<MediaFile> list = new ArrayList<>();
        ContentResolver resolver = mContext.getContentResolver();
        // A null selection returns every row. The sort string puts the newest first.
        Cursor cursor = resolver.query(getScanUri(), PROJECTION, null, null,
                MediaStore.Audio.Media.DATE_MODIFIED + " DESC");
        // ContentResolver.query may return null, and then the caller gets the empty list.
        if (cursor == null) {
            return list;
        }
        try {
            // getColumnIndex gives -1 for a column the cursor lacks, so each read below checks for
            // a value below 0 and falls back to null or 0.
            int pathIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
            int mimeIndex = cursor.getColumnIndex(MediaStore.Audio.Media.MIME_TYPE);
            int durationIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
            int dateIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED);
            while (cursor.moveToNext()) {
                String path = pathIndex < 0 ? null : cursor.getString(pathIndex);
                if (path == null || path.isEmpty()) {
                    continue;
                }
                MediaFile mediaFile = new MediaFile();
                mediaFile.setPath(path);
                mediaFile.setMime(mimeIndex < 0 ? null : cursor.getString(mimeIndex));
                mediaFile.setDuration(durationIndex < 0 ? 0 : cursor.getLong(durationIndex));
                mediaFile.setDateToken(dateIndex < 0 ? 0 : cursor.getLong(dateIndex));
                // A path with no separator has no parent. All such files share one id and get an
                // empty name.
                File parent = new File(path).getParentFile();
                String folderPath = parent == null ? "" : parent.getAbsolutePath();
                // Files in one directory share an id: /sdcard/Music/a.mp3 and /sdcard/Music/b.mp3
                // both get the hashCode of "/sdcard/Music". Two directories whose paths have equal
                // hash codes would also share an id.
                mediaFile.setFolderId(folderPath.hashCode());
                mediaFile.setFolderName(parent == null ? "" : parent.getName());
                list.add(mediaFile);
            }
        } finally {
            // The finally block closes the cursor even when a read throws.
            cursor.close();
        }
        return list;
    }
}
