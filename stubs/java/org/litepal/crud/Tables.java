// Part of the replacement for LitePal: the database on Android's SQLite, one table per model
// class, with rows read back into new instances by reflection.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A model's table is named after its class and has a column per declared non-static field
 * (String: TEXT, int or long: INTEGER); the field named id is the primary key.
 */
public final class Tables {
    private static SQLiteDatabase db;
    private static final Set<Class<?>> created = new HashSet<>();

    private Tables() {
    }

    public static synchronized void open(Context context) {
        if (db != null) {
            db.close();
        }
        created.clear();
        db = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
    }

    /** Inserts the model's fields but id, then sets id to the new row's id; returns it (-1: failed). */
    public static long insert(Object model) {
        try {
            ContentValues values = new ContentValues();
            Field idField = null;
            for (Field field : fields(model.getClass())) {
                Object value = field.get(model);
                if (field.getName().equals("id")) {
                    idField = field;
                } else if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof String) {
                    values.put(field.getName(), (String) value);
                } else {
                    values.put(field.getName(), ((Number) value).longValue());
                }
            }
            long rowId = database(model.getClass()).insert(table(model.getClass()), null, values);
            if (rowId != -1 && idField != null) {
                setNumber(idField, model, rowId);
            }
            return rowId;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Rows matching where (with its ? bound to args), read into new instances of the class. */
    public static <T> List<T> query(Class<T> type, String where, String[] args, String orderBy,
                                    String limit) {
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = database(type).query(table(type), null, where, args, null, null,
                orderBy, limit)) {
            List<Field> fields = fields(type);
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T row = constructor.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndexOrThrow(field.getName());
                    if (field.getType() == String.class) {
                        field.set(row, cursor.getString(index));
                    } else {
                        setNumber(field, row, cursor.getLong(index));
                    }
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    public static int delete(Class<?> type, long id) {
        return database(type).delete(table(type), "id = ?", new String[]{String.valueOf(id)});
    }

    /** The open database, with the class's table created the first time it is needed. */
    private static synchronized SQLiteDatabase database(Class<?> type) {
        if (db == null) {
            throw new IllegalStateException("LitePal.initialize(Context) was not called");
        }
        if (created.add(type)) {
            StringBuilder columns = new StringBuilder();
            for (Field field : fields(type)) {
                if (columns.length() > 0) {
                    columns.append(", ");
                }
                columns.append(field.getName());
                if (field.getName().equals("id")) {
                    columns.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
                } else if (field.getType() == String.class) {
                    columns.append(" TEXT");
                } else {
                    columns.append(" INTEGER");
                }
            }
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table(type) + " (" + columns + ")");
        }
        return db;
    }

    private static String table(Class<?> type) {
        return type.getSimpleName();
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static void setNumber(Field field, Object target, long value)
            throws IllegalAccessException {
        if (field.getType() == int.class) {
            field.setInt(target, (int) value);
        } else {
            field.setLong(target, value);
        }
    }
}
