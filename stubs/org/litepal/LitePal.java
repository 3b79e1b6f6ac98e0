// Stand-in for LitePal: a small ORM over android.database.sqlite, written for this app.
// One table per entity class (named after the class), columns from its non-static fields.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LitePal {
    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> created = new HashSet<>();

    public static void initialize(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "litepal.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        created.clear();
    }

    public static FluentQuery where(String clause, String... args) {
        return new FluentQuery(clause, args);
    }

    public static <T> T findFirst(Class<T> type) {
        return where(null).findFirst(type);
    }

    public static <T> List<T> findAll(Class<T> type) {
        return where(null).find(type);
    }

    public static <T> T find(Class<T> type, long id) {
        return where("id = ?", String.valueOf(id)).findFirst(type);
    }

    public static int update(Class<?> type, ContentValues values, long id) {
        if (values.size() == 0) {
            return 0;
        }
        return db(type).update(table(type), values, "id = ?", new String[]{String.valueOf(id)});
    }

    public static int delete(Class<?> type, long id) {
        return db(type).delete(table(type), "id = ?", new String[]{String.valueOf(id)});
    }

    static String table(Class<?> type) {
        return type.getSimpleName();
    }

    /** The database, with the table of type made on first use. */
    static synchronized SQLiteDatabase db(Class<?> type) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (created.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + table(type)
                    + "\" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : columns(type)) {
                Class<?> t = f.getType();
                String kind = t == String.class ? "TEXT"
                        : t == float.class || t == Float.class || t == double.class || t == Double.class ? "REAL"
                        : "INTEGER";
                sql.append(", \"").append(f.getName()).append("\" ").append(kind);
            }
            db.execSQL(sql.append(")").toString());
        }
        return db;
    }

    static <T> List<T> query(Class<T> type, String clause, String[] args, String limit) {
        List<T> rows = new ArrayList<>();
        List<Field> fields = columns(type);
        try (Cursor c = db(type).query(table(type), null, clause, args, null, null, "id", limit)) {
            while (c.moveToNext()) {
                java.lang.reflect.Constructor<T> ctor = type.getDeclaredConstructor();
                ctor.setAccessible(true);
                T row = ctor.newInstance();
                ((LitePalSupport) row).id = c.getLong(c.getColumnIndexOrThrow("id"));
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getName());
                    if (i >= 0 && !c.isNull(i)) {
                        f.set(row, read(c, i, f.getType()));
                    }
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    static ContentValues toValues(LitePalSupport row) {
        ContentValues v = new ContentValues();
        try {
            for (Field f : columns(row.getClass())) {
                Object o = f.get(row);
                String k = f.getName();
                if (o == null) {
                    v.putNull(k);
                } else if (o instanceof Boolean) {
                    v.put(k, (Boolean) o ? 1 : 0);
                } else if (o instanceof Float || o instanceof Double) {
                    v.put(k, ((Number) o).doubleValue());
                } else if (o instanceof Number) {
                    v.put(k, ((Number) o).longValue());
                } else {
                    v.put(k, (String) o);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return v;
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == String.class) return c.getString(i);
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == double.class || t == Double.class) return c.getDouble(i);
        return c.getInt(i) != 0;
    }

    private static final List<Class<?>> TYPES = java.util.Arrays.asList(String.class, int.class, Integer.class,
            long.class, Long.class, float.class, Float.class, double.class, Double.class, boolean.class, Boolean.class);

    /** Stored fields: non-static, non-transient fields of supported types below LitePalSupport. */
    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> k = type; k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()
                        && TYPES.contains(f.getType()) && !f.getName().equalsIgnoreCase("id")) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }
}
