package com.cyvenor.task.db;

import android.support.annotation.NonNull;

/**
 * 表抽象接口
 */
interface Column {

    /**
     * 待查询列名称
     */
    @NonNull
    ColumnDesc getDesc();
}
