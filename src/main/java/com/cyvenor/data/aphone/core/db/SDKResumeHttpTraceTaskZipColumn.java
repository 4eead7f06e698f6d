/*
 * Declares the thirteen columns of table mgtv_data_trace_zip_reporter. It repeats the first seven
 * columns of the trace table, then adds upCount, idx and sum as INT and log_path and zip_path as
 * TEXT, with create_time last. Each constant's ColumnDesc is handed out through getDesc.
 */
package com.cyvenor.data.aphone.core.db;

import android.support.annotation.NonNull;

import com.rallerel.imgo.db.Column;
import com.rallerel.imgo.db.ColumnDesc;

/**
 * 上报打包日志
 */

public enum SDKResumeHttpTraceTaskZipColumn implements Column {
    id(new ColumnDesc("INT", true, false)),
    taskId(new ColumnDesc("TEXT")),
    logs(new ColumnDesc("TEXT")),
    reportUrl(new ColumnDesc("TEXT")),
    netStatus(new ColumnDesc("INT")),
    localLog(new ColumnDesc("INT")),
    status(new ColumnDesc("INT")),
    /**上报次数**/
    upCount(new ColumnDesc("INT")),
    /**分片序号**/
    idx(new ColumnDesc("INT")),
    /**分片总数**/
    sum(new ColumnDesc("INT")),
    /**日志路径**/
    log_path(new ColumnDesc("TEXT")),
    /**打包zip路径**/
    zip_path(new ColumnDesc("TEXT")),
    create_time(new ColumnDesc("TEXT")),
    ;

    /**
     * This table has the same VERSION value as the trace table's enum but its own table name; the
     * two constants are separate fields.
     */
    public static final String TABLE = "mgtv_data_trace_zip_reporter";
    public static final int VERSION = 4;

    final ColumnDesc columnDesc;

    SDKResumeHttpTraceTaskZipColumn(@NonNull ColumnDesc columnDesc) {
        this.columnDesc = columnDesc;
    }

    @NonNull
    @Override
    public ColumnDesc getDesc() {
        return columnDesc;
    }
}
