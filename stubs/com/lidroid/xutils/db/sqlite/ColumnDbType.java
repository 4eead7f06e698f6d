// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: the SQLite storage classes.
package com.lidroid.xutils.db.sqlite;

public enum ColumnDbType {
    INTEGER, REAL, TEXT, BLOB
}
