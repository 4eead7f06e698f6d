/*
 * Declares the nine columns of table mgtv_data_oflhb_reporter. The layout matches the plain report
 * table plus a TEXT suuid column placed before create_time. Each constant hands its ColumnDesc out
 * through getDesc.
 */
package com.cyvenor.data.aphone.core.db;

import android.support.annotation.NonNull;

import com.rallerel.imgo.db.Column;
import com.rallerel.imgo.db.ColumnDesc;

/**
 * 离线心跳
 */

public enum SDKResumeHttpOflHbTaskColumn implements Column {
    id(new ColumnDesc("INT", true, false)),
    eventId(new ColumnDesc("TEXT")),
    bid(new ColumnDesc("TEXT")),
    url(new ColumnDesc("TEXT")),
    params(new ColumnDesc("TEXT")),
    method(new ColumnDesc("TEXT")),
    status(new ColumnDesc("INT")),
    /**
     * suuid is the one column this table adds to the shared report layout; it is stored as TEXT.
     */
    suuid(new ColumnDesc("TEXT")),
    create_time(new ColumnDesc("TEXT")),
    ;

    public static final String TABLE = "mgtv_data_oflhb_reporter";
    public static final int VERSION = 3;

    final ColumnDesc columnDesc;

    SDKResumeHttpOflHbTaskColumn(@NonNull ColumnDesc columnDesc) {
        this.columnDesc = columnDesc;
    }

    @NonNull
    @Override
    public ColumnDesc getDesc() {
        return columnDesc;
    }
}
