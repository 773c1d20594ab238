// Stand-in for LitePal (org.litepal): the engine behind LitePal and LitePalSupport. Tables are
// created on first use from the entity class by reflection: table name = the class's simple name,
// an "id" INTEGER PRIMARY KEY AUTOINCREMENT column, and one column a non-static, non-transient
// field of a supported type (String, the primitive numbers and booleans and their wrappers,
// java.util.Date as epoch ms), fields of superclasses included. Columns added to a class later are
// added to its table. Conditions are SQL fragments with '?' placeholders whose values are always
// bound as parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Maps entity classes to SQLite tables by reflection and carries out the saves, finds, updates and
 * deletes of LitePal. Every public operation first calls ensureTable, which opens the database
 * through a lazily built helper (so initialize must come first) and, once per table per process,
 * creates the table or adds the columns it lacks. save writes the fields gathered by fields(),
 * updating the row of baseObjId when that is positive and inserting otherwise, then copies the new
 * row id back into baseObjId and any id field; find builds new objects through the no-argument
 * constructor and fills them column by column. Unlike LitePal, which builds and upgrades its
 * tables from the version and mapping list of litepal.xml, this stub reads only the dbname value
 * from that file.
 */
public final class LitePalEngine {
    private static final String TAG = "LitePal";
    /** Database name used when the app ships no assets/litepal.xml naming one. */
    static final String DEFAULT_DB_NAME = "litepal";
    private static final String ID = "id";

    private static Context appContext;
    private static SQLiteOpenHelper helper;
    private static final Set<String> readyTables = new HashSet<>();
    private static final Map<Class<?>, List<Field>> fieldCache = new HashMap<>();

    private LitePalEngine() {
    }

    public static synchronized void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private static synchronized SQLiteDatabase db() {
        if (helper == null) {
            if (appContext == null) {
                throw new IllegalStateException("LitePal.initialize(Context) was not called");
            }
            // The schema version is fixed at 1 and both callbacks are empty, so a version given in
            // litepal.xml is ignored here, while LitePal itself acts on that version; in this
            // stub, columns are only ever added by ensureTable, never dropped or retyped.
            helper = new SQLiteOpenHelper(appContext, dbName(appContext) + ".db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    /** The dbname value of assets/litepal.xml when present, else DEFAULT_DB_NAME. */
    private static String dbName(Context context) {
        try {
            InputStream in = context.getAssets().open("litepal.xml");
            try {
                byte[] buf = new byte[8192];
                StringBuilder sb = new StringBuilder();
                int n;
                while ((n = in.read(buf)) > 0) {
                    sb.append(new String(buf, 0, n, StandardCharsets.UTF_8));
                }
                Matcher m = Pattern.compile("<dbname\\s+value\\s*=\\s*\"([^\"]+)\"").matcher(sb);
                if (m.find()) {
                    String name = m.group(1).trim();
                    return name.endsWith(".db") ? name.substring(0, name.length() - 3) : name;
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // no configuration file: default name
        }
        return DEFAULT_DB_NAME;
    }

    static String tableName(Class<?> c) {
        return c.getSimpleName();
    }

    private static boolean supported(Class<?> t) {
        return t == String.class || t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == float.class || t == Float.class || t == double.class || t == Double.class
                || t == boolean.class || t == Boolean.class || t == Date.class;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        return "INTEGER";
    }

    /** The stored fields of c (the "id" field excluded: it is the primary key). */
    static List<Field> fields(Class<?> c) {
        synchronized (fieldCache) {
            List<Field> list = fieldCache.get(c);
            if (list == null) {
                list = new ArrayList<>();
                Set<String> names = new HashSet<>();
                for (Class<?> k = c; k != null && k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
                    for (Field f : k.getDeclaredFields()) {
                        int mod = f.getModifiers();
                        if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                                || !supported(f.getType()) || f.getName().equalsIgnoreCase(ID)
                                || !names.add(f.getName().toLowerCase())) {
                            continue;
                        }
                        f.setAccessible(true);
                        list.add(f);
                    }
                }
                fieldCache.put(c, list);
            }
            return list;
        }
    }

    /** The entity's own "id" field (int or long), or null. */
    private static Field idField(Class<?> c) {
        for (Class<?> k = c; k != null && k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (f.getName().equalsIgnoreCase(ID) && !Modifier.isStatic(f.getModifiers())
                        && (f.getType() == int.class || f.getType() == long.class
                        || f.getType() == Integer.class || f.getType() == Long.class)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    /** Creates the table of c, or adds the columns it lacks. */
    static SQLiteDatabase ensureTable(Class<?> c) {
        SQLiteDatabase db = db();
        String table = tableName(c);
        synchronized (readyTables) {
            if (readyTables.contains(table)) {
                return db;
            }
            List<Field> fields = fields(c);
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table)
                    .append("\" (\"").append(ID).append("\" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : fields) {
                sql.append(", \"").append(f.getName()).append("\" ").append(sqlType(f.getType()));
            }
            sql.append(")");
            db.execSQL(sql.toString());
            Set<String> existing = new HashSet<>();
            Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
            try {
                int nameIndex = cursor.getColumnIndex("name");
                while (cursor.moveToNext()) {
                    existing.add(cursor.getString(nameIndex).toLowerCase());
                }
            } finally {
                cursor.close();
            }
            for (Field f : fields) {
                if (!existing.contains(f.getName().toLowerCase())) {
                    db.execSQL("ALTER TABLE \"" + table + "\" ADD COLUMN \"" + f.getName() + "\" " + sqlType(f.getType()));
                }
            }
            readyTables.add(table);
            return db;
        }
    }

    private static void putValue(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else if (value instanceof Boolean) {
            values.put(column, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Date) {
            values.put(column, ((Date) value).getTime());
        } else if (value instanceof Float || value instanceof Double) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).longValue());
        }
    }

    static boolean save(LitePalSupport entity) {
        Class<?> c = entity.getClass();
        try {
            SQLiteDatabase db = ensureTable(c);
            ContentValues values = new ContentValues();
            for (Field f : fields(c)) {
                putValue(values, f.getName(), f.get(entity));
            }
            String table = tableName(c);
            Field idField = idField(c);
            if (entity.baseObjId > 0) {
                int rows = db.update("\"" + table + "\"", values, "\"" + ID + "\" = ?",
                        new String[]{String.valueOf(entity.baseObjId)});
                if (rows > 0) {
                    return true;
                }
                values.put(ID, entity.baseObjId);
            }
            long rowId = db.insert("\"" + table + "\"", null, values);
            if (rowId == -1) {
                return false;
            }
            entity.baseObjId = rowId;
            if (idField != null) {
                setNumber(idField, entity, rowId);
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "save " + c.getName(), e);
            return false;
        }
    }

    private static void setNumber(Field f, Object target, long value) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (t == int.class || t == Integer.class) {
            f.set(target, (int) value);
        } else {
            f.set(target, value);
        }
    }

    private static String[] args(String[] conditions) {
        if (conditions == null || conditions.length <= 1) {
            return null;
        }
        return Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    /** Rows of c matching the conditions (clause, then its values), as new objects. */
    public static <T> List<T> find(Class<T> c, String[] columns, String[] conditions, String orderBy, String limit) {
        SQLiteDatabase db = ensureTable(c);
        String[] projection = null;
        if (columns != null && columns.length > 0) {
            List<String> list = new ArrayList<>(Arrays.asList(columns));
            boolean hasId = false;
            for (String col : list) {
                hasId |= ID.equalsIgnoreCase(col.trim());
            }
            if (!hasId) {
                list.add(ID);
            }
            projection = list.toArray(new String[0]);
        }
        Cursor cursor = db.query("\"" + tableName(c) + "\"", projection, clause(conditions), args(conditions),
                null, null, orderBy, limit);
        List<T> result = new ArrayList<>();
        try {
            String[] names = cursor.getColumnNames();
            Map<Integer, Field> byIndex = new HashMap<>();
            int idIndex = -1;
            List<Field> fields = fields(c);
            for (int i = 0; i < names.length; i++) {
                if (ID.equalsIgnoreCase(names[i])) {
                    idIndex = i;
                    continue;
                }
                for (Field f : fields) {
                    if (f.getName().equalsIgnoreCase(names[i])) {
                        byIndex.put(i, f);
                        break;
                    }
                }
            }
            Field idField = idField(c);
            Constructor<T> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T item = constructor.newInstance();
                for (Map.Entry<Integer, Field> entry : byIndex.entrySet()) {
                    readField(cursor, entry.getKey(), entry.getValue(), item);
                }
                if (idIndex >= 0) {
                    long rowId = cursor.getLong(idIndex);
                    if (item instanceof LitePalSupport) {
                        ((LitePalSupport) item).baseObjId = rowId;
                    }
                    if (idField != null) {
                        setNumber(idField, item, rowId);
                    }
                }
                result.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot build " + c.getName() + " from its table", e);
        } finally {
            cursor.close();
        }
        return result;
    }

    private static void readField(Cursor cursor, int index, Field f, Object target) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (cursor.isNull(index)) {
            if (!t.isPrimitive()) {
                f.set(target, null);
            }
            return;
        }
        if (t == String.class) {
            f.set(target, cursor.getString(index));
        } else if (t == int.class || t == Integer.class) {
            f.set(target, cursor.getInt(index));
        } else if (t == long.class || t == Long.class) {
            f.set(target, cursor.getLong(index));
        } else if (t == short.class || t == Short.class) {
            f.set(target, cursor.getShort(index));
        } else if (t == byte.class || t == Byte.class) {
            f.set(target, (byte) cursor.getInt(index));
        } else if (t == float.class || t == Float.class) {
            f.set(target, cursor.getFloat(index));
        } else if (t == double.class || t == Double.class) {
            f.set(target, cursor.getDouble(index));
        } else if (t == boolean.class || t == Boolean.class) {
            f.set(target, cursor.getInt(index) != 0);
        } else if (t == Date.class) {
            f.set(target, new Date(cursor.getLong(index)));
        }
    }

    public static int update(Class<?> c, ContentValues values, String[] conditions) {
        SQLiteDatabase db = ensureTable(c);
        return db.update("\"" + tableName(c) + "\"", values, clause(conditions), args(conditions));
    }

    public static int delete(Class<?> c, String[] conditions) {
        SQLiteDatabase db = ensureTable(c);
        return db.delete("\"" + tableName(c) + "\"", clause(conditions), args(conditions));
    }

    public static int delete(Class<?> c, long id) {
        SQLiteDatabase db = ensureTable(c);
        return db.delete("\"" + tableName(c) + "\"", "\"" + ID + "\" = ?", new String[]{String.valueOf(id)});
    }
}
