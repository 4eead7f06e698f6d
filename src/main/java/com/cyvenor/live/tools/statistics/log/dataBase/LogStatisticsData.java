/*
 * Row model for the log_statistics table, where each row holds one queued report: its action code,
 * its parameters as serialized bytes, and its time string. The time column is the primary key and
 * is set by the caller rather than generated. Every stored report therefore needs its own time
 * value, and deletes match on that value.
 */
package com.cyvenor.live.tools.statistics.log.dataBase;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import com.cyvenor.live.tools.toolkit.common.IProguard;

import java.io.Serializable;

@Table("log_statistics")
public class LogStatisticsData implements IProguard, Serializable {
    private static final long serialVersionUID = 6832936478835996202L;

    @Column("param")
    private byte[] param;

    @Column("action")
    private int action;

    @Column("time")
    @PrimaryKey(AssignType.BY_MYSELF)
    private String time;

    public LogStatisticsData() {

    }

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
