/*
 * Declares the nine columns of table mgtv_data_splay_reporter. The layout matches the plain report
 * table plus a TEXT splayid column placed before create_time. Each constant returns its ColumnDesc
 * from getDesc for the Column interface.
 */
package com.cyvenor.data.aphone.core.db;

import android.support.annotation.NonNull;

import com.rallerel.imgo.db.Column;
import com.rallerel.imgo.db.ColumnDesc;

/**
 * splay上报
 */

public enum SDKResumeHttpSplayColumn implements Column {
    id(new ColumnDesc("INT", true, false)),
    eventId(new ColumnDesc("TEXT")),
    bid(new ColumnDesc("TEXT")),
    url(new ColumnDesc("TEXT")),
    params(new ColumnDesc("TEXT")),
    method(new ColumnDesc("TEXT")),
    status(new ColumnDesc("INT")),
    /**
     * splayid is the one column this table adds to the shared report layout, stored as TEXT.
     */
    splayid(new ColumnDesc("TEXT")),
    create_time(new ColumnDesc("TEXT")),
    ;

    public static final String TABLE = "mgtv_data_splay_reporter";
    public static final int VERSION = 5;

    final ColumnDesc columnDesc;

    SDKResumeHttpSplayColumn(@NonNull ColumnDesc columnDesc) {
        this.columnDesc = columnDesc;
    }

    @NonNull
    @Override
    public ColumnDesc getDesc() {
        return columnDesc;
    }
}
