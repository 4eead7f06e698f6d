// Stand-in for ActiveAndroid (com.activeandroid, not served by Maven Central): a stored object,
// one row of its class's table; save inserts it (or updates its row once it has an id).
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;

public abstract class Model {
    Long id;

    public final Long getId() {
        return id;
    }

    public final Long save() {
        ModelInfo info = ModelInfo.of(getClass());
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        try {
            if (id == null) {
                id = db.insert("\"" + info.table + "\"", null, info.values(this));
            } else {
                db.update("\"" + info.table + "\"", info.values(this), "\"" + info.idName + "\" = ?", new String[]{String.valueOf(id)});
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return id;
    }

    public final void delete() {
        if (id != null) {
            ModelInfo info = ModelInfo.of(getClass());
            ActiveAndroid.getDatabase().delete("\"" + info.table + "\"", "\"" + info.idName + "\" = ?", new String[]{String.valueOf(id)});
            id = null;
        }
    }
}
