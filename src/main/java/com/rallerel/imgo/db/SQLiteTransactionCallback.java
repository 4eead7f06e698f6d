/*
 * Two boolean-returning steps on an SQLiteDatabase: one before a transaction, one performing it.
 */
package com.rallerel.imgo.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * SQLiteDatabase的 事务执行回调 接口
 */
public interface SQLiteTransactionCallback {

    boolean beforeTransaction(SQLiteDatabase db);

    boolean performTransaction(SQLiteDatabase db);
}
