package com.cyvenor.task.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * @ClassName: SQLiteTransactionCallback
 * @Description: 数据库事务回调接口，用于手动控制数据库事务操作
 */
interface SQLiteTransactionCallback {

    /**
     * 事务开启前回调，便于添加自定义业务逻辑
     *
     * @param db 数据库
     * @return 是否可以继续
     */
    boolean beforeTransaction(SQLiteDatabase db);

    /**
     * 事务执行中回调，数据库修改需在此执行
     *
     * @param db 数据库
     * @return 是否需要标记事务
     */
    boolean performTransaction(SQLiteDatabase db);
}
