package com.android.jsbcmasterapp.sort;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.android.jsbcmasterapp.model.ChannelItem;
import com.android.jsbcmasterapp.utils.db.OpenHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The channels of a channel bar kept in the app's database: the user's channels (shown in the bar,
 * in the user's order) and the other channels (offered for adding). Each bar has its own rows: a
 * table (default "channel") and a type (e.g. the parent channel's id) chosen with setTableName /
 * setTableType, which stay set on the shared instance.
 */
public class ChannelManage {

    public static final String DEFAULT_TABLE = "channel";

    private static final Gson gson = new Gson();

    private static ChannelManage channelManage;

    private final OpenHelper helper;
    private String tableName = DEFAULT_TABLE;
    private String tableType = "";

    private ChannelManage(OpenHelper helper) {
        this.helper = helper;
    }

    public static synchronized ChannelManage getManage(OpenHelper helper) {
        if (channelManage == null || channelManage.helper != helper) {
            channelManage = new ChannelManage(helper);
        }
        return channelManage;
    }

    /**
     * The table of the following reads and writes ("channel" when empty).
     */
    public ChannelManage setTableName(String tableName) {
        if (TextUtils.isEmpty(tableName)) {
            tableName = DEFAULT_TABLE;
        }
        this.tableName = tableName;
        return this;
    }

    /**
     * The bar (e.g. parent channel id) of the following reads and writes.
     */
    public ChannelManage setTableType(Object tableType) {
        this.tableType = tableType == null ? "" : String.valueOf(tableType);
        return this;
    }

    /**
     * The user's channels, in the user's order.
     */
    public synchronized List<ChannelItem> getUserChannel() {
        return query(1);
    }

    /**
     * The channels the user has not chosen.
     */
    public synchronized List<ChannelItem> getOtherChannel() {
        return query(0);
    }

    /**
     * Replaces the stored channels of the bar with userList (chosen, in this order) and otherList.
     */
    public synchronized void deleteAllChannel(List<ChannelItem> userList, List<ChannelItem> otherList) {
        SQLiteDatabase db = helper.getWritableDatabase();
        createTable(db);
        db.beginTransaction();
        try {
            db.delete(tableName, "tableType = ?", new String[]{tableType});
            insert(db, userList, 1);
            insert(db, otherList, 0);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private void insert(SQLiteDatabase db, List<ChannelItem> list, int selected) {
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            ChannelItem item = list.get(i);
            if (item == null) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put("tableType", tableType);
            values.put("channelId", item.id);
            values.put("name", item.getName());
            values.put("orderId", i);
            values.put("selected", selected);
            values.put("json", gson.toJson(item));
            db.insert(tableName, null, values);
        }
    }

    private List<ChannelItem> query(int selected) {
        List<ChannelItem> list = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();
        createTable(db);
        Cursor cursor = db.query(tableName, new String[]{"json"}, "tableType = ? AND selected = ?",
                new String[]{tableType, String.valueOf(selected)}, null, null, "orderId ASC, id ASC");
        try {
            int order = 0;
            while (cursor.moveToNext()) {
                ChannelItem item = gson.fromJson(cursor.getString(0), ChannelItem.class);
                if (item != null) {
                    item.orderId = order++;
                    item.selected = selected;
                    list.add(item);
                }
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT, tableType TEXT NOT NULL DEFAULT '', channelId INTEGER,"
                + " name TEXT, orderId INTEGER NOT NULL DEFAULT 0, selected INTEGER NOT NULL DEFAULT 0, json TEXT)");
    }
}
