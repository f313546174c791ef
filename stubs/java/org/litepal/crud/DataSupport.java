/* Stand-in for LitePal's DataSupport (org.litepal.crud): base of the stored models; save, delete and where(...).findFirst, members this app calls only. */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public class DataSupport {
    /** The row id (column "id"); 0 until saved or loaded. */
    private long baseObjId;

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    /** Inserts the row, or updates it by id once saved or loaded. */
    public synchronized boolean save() {
        try {
            SQLiteDatabase db = Connector.getDatabase();
            String table = Connector.table(getClass());
            ContentValues values = new ContentValues();
            // Only this one table's columns are written in this stub, unlike LitePal's save, which
            // also stores the model's associations.
            for (Field field : Connector.fields(getClass())) {
                put(values, field.getName(), field.get(this));
            }
            if (baseObjId > 0
                    && db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
                return true;
            }
            long id = db.insert(table, null, values);
            if (id == -1) {
                return false;
            }
            baseObjId = id;
            return true;
        } catch (Exception e) {
            Log.e("LitePal", "save failed", e);
            return false;
        }
    }

    /** Deletes the row by id; returns the number of rows deleted. */
    public synchronized int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        int rows = Connector.getDatabase().delete(Connector.table(getClass()), "id = ?",
                new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }

    static <T> T fromCursor(Class<T> modelClass, Cursor cursor) throws Exception {
        Constructor<T> constructor = modelClass.getDeclaredConstructor();
        constructor.setAccessible(true);
        T model = constructor.newInstance();
        for (Field field : Connector.fields(modelClass)) {
            int i = cursor.getColumnIndex(field.getName());
            if (i < 0 || cursor.isNull(i)) {
                continue;
            }
            Class<?> t = field.getType();
            if (t == int.class || t == Integer.class) {
                field.set(model, cursor.getInt(i));
            } else if (t == long.class || t == Long.class) {
                field.set(model, cursor.getLong(i));
            } else if (t == short.class || t == Short.class) {
                field.set(model, cursor.getShort(i));
            } else if (t == boolean.class || t == Boolean.class) {
                field.set(model, cursor.getInt(i) != 0);
            } else if (t == float.class || t == Float.class) {
                field.set(model, cursor.getFloat(i));
            } else if (t == double.class || t == Double.class) {
                field.set(model, cursor.getDouble(i));
            } else {
                // Every other field type is read back as a string in this stub, unlike LitePal,
                // which stores java.util.Date fields as a long and reads them back as dates.
                field.set(model, cursor.getString(i));
            }
        }
        if (model instanceof DataSupport) {
            ((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
        }
        return model;
    }

    private static void put(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof Integer) {
            values.put(key, (Integer) value);
        } else if (value instanceof Long) {
            values.put(key, (Long) value);
        } else if (value instanceof Short) {
            values.put(key, (Short) value);
        } else if (value instanceof Boolean) {
            values.put(key, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Float) {
            values.put(key, (Float) value);
        } else if (value instanceof Double) {
            values.put(key, (Double) value);
        } else {
            values.put(key, value.toString());
        }
    }
}
