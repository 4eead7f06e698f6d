package com.rallerel.imgo.db;

/**
 * How a table column is declared: its SQLite type, whether it is the primary key and whether the
 * key counts up by itself.
 */
public class ColumnDesc {

    public final String type;
    public final boolean primaryKey;
    public final boolean autoIncrement;

    public ColumnDesc(String type) {
        this(type, false, false);
    }

    public ColumnDesc(String type, boolean primaryKey, boolean autoIncrement) {
        this.type = type;
        this.primaryKey = primaryKey;
        this.autoIncrement = autoIncrement;
    }
}
