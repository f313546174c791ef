/* Stand-in for LitePal's Connector (org.litepal.tablemanager): opens the database named in assets/litepal.xml and makes the mapped tables. */
package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Xml;

import org.litepal.LitePal;
import org.litepal.crud.DataSupport;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class Connector {
    private static SQLiteDatabase database;
    private static Context openedFor;
    private static final Set<String> tables = new HashSet<>();

    /** The open, writable database; tables of the mapped classes are created when missing. */
    public static synchronized SQLiteDatabase getDatabase() {
        Context context = LitePal.getContext();
        if (database != null && database.isOpen() && openedFor == context) {
            return database;
        }
        String dbName = "litepal";
        int version = 1;
        String storage = "internal";
        List<String> mapping = new ArrayList<>();
        try {
            InputStream in = context.getAssets().open("litepal.xml");
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event != XmlPullParser.START_TAG) {
                        continue;
                    }
                    String name = parser.getName();
                    if ("dbname".equals(name)) {
                        dbName = parser.getAttributeValue(null, "value").trim();
                    } else if ("version".equals(name)) {
                        version = Integer.parseInt(parser.getAttributeValue(null, "value").trim());
                    } else if ("storage".equals(name)) {
                        storage = parser.getAttributeValue(null, "value").trim();
                    } else if ("mapping".equals(name)) {
                        mapping.add(parser.getAttributeValue(null, "class").trim());
                    }
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read assets/litepal.xml", e);
        }
        if (!dbName.endsWith(".db")) {
            dbName = dbName + ".db";
        }
        File file;
        File external = context.getExternalFilesDir(null);
        if ("external".equalsIgnoreCase(storage) && external != null) {
            file = new File(new File(external, "databases"), dbName);
        } else {
            file = context.getDatabasePath(dbName);
        }
        file.getParentFile().mkdirs();
        database = SQLiteDatabase.openOrCreateDatabase(file, null);
        openedFor = context;
        tables.clear();
        for (String className : mapping) {
            try {
                table(Class.forName(className));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("litepal.xml maps a missing class " + className, e);
            }
        }
        // The stub only raises the stored version number and never changes existing tables,
        // whereas LitePal upgrades the schema, adding or dropping columns, when the version in
        // litepal.xml grows.
        if (database.getVersion() < version) {
            database.setVersion(version);
        }
        return database;
    }

    /** The table of a model class (its lower-case simple name), created when missing. */
    public static synchronized String table(Class<?> modelClass) {
        String name = modelClass.getSimpleName().toLowerCase(Locale.US);
        if (tables.contains(name)) {
            return name;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields(modelClass)) {
            sql.append(", ").append(field.getName()).append(' ').append(columnType(field.getType()));
        }
        sql.append(')');
        getDatabase().execSQL(sql.toString());
        tables.add(name);
        return name;
    }

    /** The stored fields: non-static, non-transient fields of a simple type, from the class up to DataSupport. */
    public static List<Field> fields(Class<?> modelClass) {
        List<Field> result = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || "id".equalsIgnoreCase(field.getName()) || columnType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                result.add(field);
            }
        }
        return result;
    }

    /**
     * Only integer, boolean, floating-point and String types map to a column here, and fields()
     * skips fields of every other type, while LitePal also stores fields such as Date.
     */
    private static String columnType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class) {
            return "TEXT";
        }
        return null;
    }
}
