package com.android.jsbcmasterapp.utils.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.jsbcmasterapp.application.MyApplication;

/**
 * Programme reminders booked by the user (AppointmentUtils): one row per booking, in the app's
 * local database (MyApplication.helper). epgId is the programme's EPG ID, nid the id of its local
 * notification (the booking time in ms, as AppointmentUtils sets it), data the JSON the
 * notification carries.
 */
public class AppointmentDBDao {

    private static final String TABLE = "appointment";

    private SQLiteDatabase db() {
        SQLiteDatabase db = MyApplication.helper.getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT, epgId TEXT NOT NULL, nid TEXT NOT NULL, data TEXT)");
        return db;
    }

    /**
     * True when the programme was booked at or before time (ms, as a string).
     */
    public boolean hasAppointment(String epgId, String time) {
        Cursor cursor = db().rawQuery("SELECT COUNT(*) FROM " + TABLE
                + " WHERE epgId = ? AND CAST(nid AS INTEGER) <= CAST(? AS INTEGER)", new String[]{nonNull(epgId), time});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    public void addAppointment(String epgId, String nid, String data) {
        ContentValues values = new ContentValues();
        values.put("epgId", nonNull(epgId));
        values.put("nid", nid);
        values.put("data", data);
        db().insert(TABLE, null, values);
    }

    /**
     * The notification id of the programme's latest booking, null when it is not booked.
     */
    public String queryNidByEpgId(String epgId) {
        Cursor cursor = db().rawQuery("SELECT nid FROM " + TABLE + " WHERE epgId = ? ORDER BY id DESC LIMIT 1",
                new String[]{nonNull(epgId)});
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Removes the programme's booking nid, or all its bookings when nid is null.
     */
    public void deleteAppointment(String epgId, String nid) {
        if (nid == null) {
            db().delete(TABLE, "epgId = ?", new String[]{nonNull(epgId)});
        } else {
            db().delete(TABLE, "epgId = ? AND nid = ?", new String[]{nonNull(epgId), nid});
        }
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
