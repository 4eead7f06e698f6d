// Stand-in for LiteOrm (com.litesuits.orm, not served by Maven Central): where the database lives.
package com.litesuits.orm.db;

import android.content.Context;

public class DataBaseConfig {
    public Context context;
    public String dbName;
    public int dbVersion = 1;

    public DataBaseConfig(Context context, String dbName) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.dbName = dbName;
    }
}
