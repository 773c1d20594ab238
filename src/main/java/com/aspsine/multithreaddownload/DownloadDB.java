/*
 * Keeps downloads in two SQLite tables: download_info, one row per tag, and thread_info, one row
 * per range of a tag. saveInfo and saveThread overwrite any row with the same key. getInfo
 * rebuilds a DownloadInfo and sets its bytes done to the sum over the tag's ranges. Every method
 * is synchronized on this helper, so reads and writes from download threads run one at a time.
 */
package com.aspsine.multithreaddownload;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The downloads kept across runs: one row per download (tag = its key) and one row per range with
 * the bytes done, so that a paused or broken download goes on where it stopped.
 */
class DownloadDB extends SQLiteOpenHelper {

    private static final String DB_NAME = "multithreaddownload.db";
    private static final int VERSION = 1;

    DownloadDB(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // tag is the primary key, so a second saveInfo for the same tag replaces the row instead
        // of adding one.
        db.execSQL("CREATE TABLE download_info (tag TEXT PRIMARY KEY, uri TEXT, name TEXT, dir TEXT,"
                + " length INTEGER, accept_ranges INTEGER, status INTEGER)");
        // The (tag, idx) key lets each range of a download appear once; nothing links it to
        // download_info, so delete removes these rows itself.
        db.execSQL("CREATE TABLE thread_info (tag TEXT, idx INTEGER, start INTEGER, end INTEGER,"
                + " finished INTEGER, PRIMARY KEY (tag, idx))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    synchronized void saveInfo(String tag, DownloadInfo info) {
        ContentValues values = new ContentValues();
        values.put("tag", tag);
        values.put("uri", info.getUri());
        values.put("name", info.getName());
        values.put("dir", info.getDirPath());
        values.put("length", info.getLength());
        values.put("accept_ranges", info.isAcceptRanges() ? 1 : 0);
        values.put("status", info.getStatus());
        // CONFLICT_REPLACE swaps the whole row, so every column is written on each save.
        getWritableDatabase().insertWithOnConflict("download_info", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The stored download with its bytes done (the sum of its ranges); null if none is stored.
     */
    synchronized DownloadInfo getInfo(String tag) {
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT uri, name, dir, length, accept_ranges, status FROM download_info WHERE tag = ?", new String[]{tag});
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            String dir = cursor.getString(2);
            // Columns are read by their place in the SELECT: 0 is uri, 1 name, 2 dir; a null dir
            // stays a null File.
            DownloadInfo info = new DownloadInfo(cursor.getString(1), cursor.getString(0), dir == null ? null : new File(dir));
            info.setLength(cursor.getLong(3));
            // accept_ranges is stored as 1 or 0, so only 1 reads back as true.
            info.setAcceptRanges(cursor.getInt(4) == 1);
            info.setStatus(cursor.getInt(5));
            long finished = 0;
            // getThreads takes the same lock, and Java monitors are reentrant, so this call does
            // not block. Ranges with 400 and 250 bytes done give finished = 650.
            for (ThreadInfo thread : getThreads(tag)) {
                finished += thread.finished;
            }
            info.setFinished(finished);
            return info;
        } finally {
            // Closes the cursor on both the not-found return and the normal return.
            cursor.close();
        }
    }

    synchronized List<ThreadInfo> getThreads(String tag) {
        List<ThreadInfo> threads = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT idx, start, end, finished FROM thread_info WHERE tag = ? ORDER BY idx", new String[]{tag});
        try {
            while (cursor.moveToNext()) {
                threads.add(new ThreadInfo(tag, cursor.getInt(0), cursor.getLong(1), cursor.getLong(2), cursor.getLong(3)));
            }
        } finally {
            cursor.close();
        }
        return threads;
    }

    synchronized void saveThread(ThreadInfo thread) {
        ContentValues values = new ContentValues();
        values.put("tag", thread.tag);
        values.put("idx", thread.index);
        values.put("start", thread.start);
        values.put("end", thread.end);
        values.put("finished", thread.finished);
        getWritableDatabase().insertWithOnConflict("thread_info", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    synchronized void deleteThreads(String tag) {
        getWritableDatabase().delete("thread_info", "tag = ?", new String[]{tag});
    }

    synchronized void delete(String tag) {
        // The range rows go first, then the download row.
        deleteThreads(tag);
        getWritableDatabase().delete("download_info", "tag = ?", new String[]{tag});
    }
}
