/*
 * Declares the eight columns of table mgtv_upload_failure_data_reporter, the same names and types
 * as the custom and plain report tables. Each column carries a ColumnDesc returned by getDesc.
 */
package com.cyvenor.data.aphone.core.db;

import android.support.annotation.NonNull;

import com.rallerel.imgo.db.Column;
import com.rallerel.imgo.db.ColumnDesc;

/**
 * 上报失败的数据
 */

public enum SDKResumeHttpErrorTaskColumn implements Column {
    id(new ColumnDesc("INT", true, false)),
    eventId(new ColumnDesc("TEXT")),
    bid(new ColumnDesc("TEXT")),
    url(new ColumnDesc("TEXT")),
    params(new ColumnDesc("TEXT")),
    method(new ColumnDesc("TEXT")),
    status(new ColumnDesc("INT")),
    create_time(new ColumnDesc("TEXT")),
    ;

    public static final String TABLE = "mgtv_upload_failure_data_reporter";
    public static final int VERSION = 1;

    /**
     * Set once in the constructor; getDesc returns this same instance every time, and the Column
     * interface reads the type from it.
     */
    final ColumnDesc columnDesc;

    SDKResumeHttpErrorTaskColumn(@NonNull ColumnDesc columnDesc) {
        this.columnDesc = columnDesc;
    }

    @NonNull
    @Override
    public ColumnDesc getDesc() {
        return columnDesc;
    }
}
