package com.android.jsbcmasterapp.utils.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's local database ("name"): search history and play history (progress of audio in
 * albums, per user).
 */
public class OpenHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "name";
    private static final int DB_VERSION = 1;

    /** Most recent search keys kept. */
    private static final int MAX_SEARCH_HISTORY = 10;

    private static final String TABLE_SEARCH_HISTORY = "search_history";
    private static final String TABLE_PLAY_HISTORY = "play_history";

    public OpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Creates the tables that do not exist yet (also called by MyApplication on start).
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_SEARCH_HISTORY
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT, keyword TEXT NOT NULL UNIQUE, time INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_PLAY_HISTORY
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT, albumGlobalId TEXT, audioGlobalId TEXT, uid TEXT,"
                + " seekTime INTEGER NOT NULL DEFAULT 0, updateTimestamp INTEGER NOT NULL DEFAULT 0,"
                + " UNIQUE (albumGlobalId, audioGlobalId, uid))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    // ---------------------------------------------------------------- search history

    /**
     * The search keys, most recent first.
     */
    public List<String> querySearchHistory() {
        List<String> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_SEARCH_HISTORY, new String[]{"keyword"},
                null, null, null, null, "time DESC, id DESC", String.valueOf(MAX_SEARCH_HISTORY));
        try {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Stores a search key as the most recent one (a key searched again moves to the top); only
     * the 10 most recent are kept.
     */
    public void addSearchHistory(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(TABLE_SEARCH_HISTORY, "keyword = ?", new String[]{keyword});
            ContentValues values = new ContentValues();
            values.put("keyword", keyword);
            values.put("time", System.currentTimeMillis());
            db.insert(TABLE_SEARCH_HISTORY, null, values);
            db.execSQL("DELETE FROM " + TABLE_SEARCH_HISTORY + " WHERE id NOT IN (SELECT id FROM "
                    + TABLE_SEARCH_HISTORY + " ORDER BY time DESC, id DESC LIMIT ?)",
                    new Object[]{MAX_SEARCH_HISTORY});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Removes that search key, or every key when keyword is null.
     */
    public void clearSearchHistory(String keyword) {
        if (keyword == null) {
            getWritableDatabase().delete(TABLE_SEARCH_HISTORY, null, null);
        } else {
            getWritableDatabase().delete(TABLE_SEARCH_HISTORY, "keyword = ?", new String[]{keyword});
        }
    }

    // ---------------------------------------------------------------- play history

    /**
     * Stores the play position (seconds) of an audio of an album for the user, with the time
     * (Unix seconds) of the update.
     */
    public void addOrUpdatePlayHistory(String albumGlobalId, String audioGlobalId, String uid, int seekTime, int updateTimestamp) {
        ContentValues values = new ContentValues();
        values.put("albumGlobalId", nonNull(albumGlobalId));
        values.put("audioGlobalId", nonNull(audioGlobalId));
        values.put("uid", nonNull(uid));
        values.put("seekTime", seekTime);
        values.put("updateTimestamp", updateTimestamp);
        getWritableDatabase().insertWithOnConflict(TABLE_PLAY_HISTORY, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Time (Unix seconds) of the user's latest play history update, 0 when none.
     */
    public int queryPlayHistoryTimeStamp(String uid) {
        return queryInt("SELECT MAX(updateTimestamp) FROM " + TABLE_PLAY_HISTORY + " WHERE uid = ?",
                new String[]{nonNull(uid)});
    }

    /**
     * The stored play position (seconds) of that audio of the album for the user, 0 when none.
     */
    public int queryPlayTime(String albumGlobalId, String audioGlobalId, String uid) {
        return queryInt("SELECT seekTime FROM " + TABLE_PLAY_HISTORY
                        + " WHERE albumGlobalId = ? AND audioGlobalId = ? AND uid = ?",
                new String[]{nonNull(albumGlobalId), nonNull(audioGlobalId), nonNull(uid)});
    }

    /**
     * When (Unix seconds) the user last played that audio of the album, 0 when never.
     */
    public int queryPlayHistory(String albumGlobalId, String audioGlobalId, String uid) {
        return queryInt("SELECT updateTimestamp FROM " + TABLE_PLAY_HISTORY
                        + " WHERE albumGlobalId = ? AND audioGlobalId = ? AND uid = ?",
                new String[]{nonNull(albumGlobalId), nonNull(audioGlobalId), nonNull(uid)});
    }

    /**
     * The audio of the album the user played last, null when none.
     */
    public String queryPlayHistory(String albumGlobalId, String uid) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT audioGlobalId FROM " + TABLE_PLAY_HISTORY
                        + " WHERE albumGlobalId = ? AND uid = ? ORDER BY updateTimestamp DESC, id DESC LIMIT 1",
                new String[]{nonNull(albumGlobalId), nonNull(uid)});
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    private int queryInt(String sql, String[] args) {
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
