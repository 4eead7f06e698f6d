/*
 * Declares the eight columns of table mgtv_data_trace_reporter. Instead of eventId, bid, url,
 * params and method, this table has taskId, logs, reportUrl and the INT columns netStatus and
 * localLog. Each constant returns its ColumnDesc from getDesc.
 */
package com.cyvenor.data.aphone.core.db;

import android.support.annotation.NonNull;

import com.rallerel.imgo.db.Column;
import com.rallerel.imgo.db.ColumnDesc;

/**
 * trace日志上报
 */

public enum SDKResumeHttpTraceTaskColumn implements Column {
    id(new ColumnDesc("INT", true, false)),
    taskId(new ColumnDesc("TEXT")),
    logs(new ColumnDesc("TEXT")),
    reportUrl(new ColumnDesc("TEXT")),
    /**
     * netStatus and localLog are INT columns, like status and id; the text columns are taskId,
     * logs, reportUrl and create_time.
     */
    netStatus(new ColumnDesc("INT")),
    localLog(new ColumnDesc("INT")),
    status(new ColumnDesc("INT")),
    create_time(new ColumnDesc("TEXT")),
    ;

    public static final String TABLE = "mgtv_data_trace_reporter";
    public static final int VERSION = 4;

    final ColumnDesc columnDesc;

    SDKResumeHttpTraceTaskColumn(@NonNull ColumnDesc columnDesc) {
        this.columnDesc = columnDesc;
    }

    @NonNull
    @Override
    public ColumnDesc getDesc() {
        return columnDesc;
    }
}
