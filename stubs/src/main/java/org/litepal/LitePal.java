// Stand-in for LitePal (org.litepal), a small ORM on Android's SQLite (see crud.LitePalEngine):
// entry points for set-up, queries, updates and deletes.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;

import org.litepal.crud.LitePalEngine;

import java.util.List;

public class LitePal {
    public static void initialize(Context context) {
        LitePalEngine.initialize(context);
    }

    public static FluentQuery select(String... columns) {
        return new FluentQuery().select(columns);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return LitePalEngine.find(modelClass, null, null, "\"id\"", null);
    }

    /** Sets values on the rows matching conditions (clause, then its values); returns the row count. */
    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return LitePalEngine.update(modelClass, values, conditions);
    }

    /** Deletes the rows matching conditions (all rows when none); returns the row count. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return LitePalEngine.delete(modelClass, conditions);
    }

    /** Deletes the row with this id; returns the row count. */
    public static int delete(Class<?> modelClass, long id) {
        return LitePalEngine.delete(modelClass, id);
    }
}
