/*
 * Declares the eight columns of table mgtv_data_custon_reporter. Each column is paired with a
 * ColumnDesc whose type string is TEXT or INT, and getDesc hands that descriptor to the Column
 * interface.
 */
package com.cyvenor.data.aphone.core.db;

import android.support.annotation.NonNull;

import com.rallerel.imgo.db.Column;
import com.rallerel.imgo.db.ColumnDesc;

/**
 * 自定义上报
 */

public enum SDKResumeHttpCustonTaskColumn implements Column {
    /**
     * id is the one column built with the three-argument ColumnDesc, with its two flags passed as
     * true and false.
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

    public static final String TABLE = "mgtv_data_custon_reporter";
    public static final int VERSION = 6;

    final ColumnDesc columnDesc;

    SDKResumeHttpCustonTaskColumn(@NonNull ColumnDesc columnDesc) {
        this.columnDesc = columnDesc;
    }

    @NonNull
    @Override
    public ColumnDesc getDesc() {
        return columnDesc;
    }
}
