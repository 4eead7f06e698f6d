/*
 * Declares the eight columns of table mgtv_data_reporter: id, eventId, bid, url, params, method,
 * status and create_time. Each is paired with a ColumnDesc that getDesc returns.
 */
package com.cyvenor.data.aphone.core.db;

import android.support.annotation.NonNull;

import com.rallerel.imgo.db.Column;
import com.rallerel.imgo.db.ColumnDesc;

/**
 * 数据上报
 */

public enum SDKResumeHttpTaskColumn implements Column {
    /**
     * id is built with the three-argument ColumnDesc and two flags; the other columns pass a type
     * string alone.
     */
    id(new ColumnDesc("INT", true, false)),
    eventId(new ColumnDesc("TEXT")),
    bid(new ColumnDesc("TEXT")),
    url(new ColumnDesc("TEXT")),
    params(new ColumnDesc("TEXT")),
    method(new ColumnDesc("TEXT")),
    status(new ColumnDesc("INT")),
    create_time(new ColumnDesc("TEXT")),
    ;

    public static final String TABLE = "mgtv_data_reporter";
    public static final int VERSION = 1;

    final ColumnDesc columnDesc;

    SDKResumeHttpTaskColumn(@NonNull ColumnDesc columnDesc) {
        this.columnDesc = columnDesc;
    }

    @NonNull
    @Override
    public ColumnDesc getDesc() {
        return columnDesc;
    }
}
