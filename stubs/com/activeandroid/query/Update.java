// Stand-in for ActiveAndroid (com.activeandroid, not served by Maven Central): UPDATE table SET
// ... WHERE ..., with bound values.
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.ModelInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Update {
    private final Class<? extends Model> type;
    private String set;
    private String where;
    private final List<Object> args = new ArrayList<>();

    public Update(Class<? extends Model> type) {
        this.type = type;
    }

    public Update set(String set, Object... setArgs) {
        this.set = set;
        args.addAll(0, Arrays.asList(setArgs));
        return this;
    }

    public Update where(String where, Object... whereArgs) {
        this.where = where;
        args.addAll(Arrays.asList(whereArgs));
        return this;
    }

    public void execute() {
        String sql = "UPDATE \"" + ModelInfo.tableName(type) + "\" SET " + set + (where == null ? "" : " WHERE " + where);
        Object[] bind = new Object[args.size()];
        for (int i = 0; i < bind.length; i++) {
            Object a = args.get(i);
            bind[i] = a instanceof Boolean ? ((Boolean) a ? 1 : 0) : a instanceof java.util.Date ? ((java.util.Date) a).getTime() : a;
        }
        ActiveAndroid.getDatabase().execSQL(sql, bind);
    }
}
