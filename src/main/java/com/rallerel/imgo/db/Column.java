/*
 * Column of a data table, described by a non-null ColumnDesc.
 */
package com.rallerel.imgo.db;

import android.support.annotation.NonNull;

import com.rallerel.imgo.NoProguard;

/**
 * 对应某个数据表的一列的接口
 */
public interface Column extends NoProguard {
    @NonNull
    ColumnDesc getDesc();
}
