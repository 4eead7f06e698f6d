/*
 * Row model for the log_statistics table: holds an action code, the event parameters as raw bytes
 * and a time string that serves as the primary key.
 */
package com.rallerel.mglive.statistics.log.dataBase;

import com.cyvenor.live.tools.toolkit.common.IProguard;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

@Table("log_statistics")
public class LogStatisticsData implements IProguard, Serializable {

    @Column("action")
    private int action;

    @Column("param")
    private byte[] param;

    /**
     * The key is set by the caller rather than generated, so two rows with the same time string
     * share one key.
     */
    @Column("time")
    @PrimaryKey(AssignType.BY_MYSELF)
    private String time;

    public void setAction(int action) {
        this.action = action;
    }

    public void setParam(byte[] param) {
        this.param = param;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getAction() {
        return action;
    }

    public byte[] getParam() {
        return param;
    }

    public String getTime() {
        return time;
    }
}
