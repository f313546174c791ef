/* Stand-in for LitePal's query built by DataSupport.where(...) (org.litepal.crud): findFirst only, as this app calls. */
package org.litepal.crud;

import android.database.Cursor;

import org.litepal.tablemanager.Connector;

import java.util.Arrays;

public class ClusterQuery {
    private final String clause;
    private final String[] args;

    ClusterQuery(String[] conditions) {
        if (conditions == null || conditions.length == 0) {
            clause = null;
            args = null;
        } else {
            clause = conditions[0];
            args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        }
    }

    /** The first matching row (lowest id) as a new model, or null. */
    public <T> T findFirst(Class<T> modelClass) {
        String sql = "SELECT * FROM " + Connector.table(modelClass)
                + (clause == null || clause.trim().isEmpty() ? "" : " WHERE " + clause)
                + " ORDER BY id LIMIT 1";
        Cursor cursor = Connector.getDatabase().rawQuery(sql, args);
        try {
            return cursor.moveToFirst() ? DataSupport.fromCursor(modelClass, cursor) : null;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException("cannot make " + modelClass.getName(), e);
        } finally {
            cursor.close();
        }
    }
}
