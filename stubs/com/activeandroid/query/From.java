// Stand-in for ActiveAndroid (com.activeandroid, not served by Maven Central): the FROM and WHERE
// parts of a select or delete, run by execute.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.ModelInfo;

import java.util.ArrayList;
import java.util.List;

public final class From {
    private final Class<? extends Model> type;
    private final boolean delete;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> args = new ArrayList<>();
    private String orderBy;
    private String limit;

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    public From where(String clause, Object... whereArgs) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append('(').append(clause).append(')');
        for (Object a : whereArgs) {
            args.add(a instanceof Boolean ? ((Boolean) a ? 1 : 0) : a);
        }
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        this.limit = String.valueOf(limit);
        return this;
    }

    private String[] argStrings() {
        String[] out = new String[args.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = String.valueOf(args.get(i));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        String table = "\"" + ModelInfo.tableName(type) + "\"";
        String whereSql = where.length() == 0 ? null : where.toString();
        if (delete) {
            ActiveAndroid.getDatabase().delete(table, whereSql, argStrings());
            return null;
        }
        List<T> result = new ArrayList<>();
        try (Cursor cursor = ActiveAndroid.getDatabase().query(table, null, whereSql, argStrings(), null, null, orderBy, limit)) {
            while (cursor.moveToNext()) {
                result.add((T) ModelInfo.load(type, cursor));
            }
        }
        return result;
    }

    public <T extends Model> T executeSingle() {
        limit = "1";
        List<T> list = execute();
        return list == null || list.isEmpty() ? null : list.get(0);
    }
}
