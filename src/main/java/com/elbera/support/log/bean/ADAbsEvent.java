/*
 * Base for the log event beans. It holds the action code and the current and previous page ids
 * that each subclass passes up through its constructors, plus an ad type that subclasses may read
 * or write directly. Subclasses inherit ADAppLogAction and Serializable from it.
 */
package com.elbera.support.log.bean;

import com.elbera.frame.log.ADAppLogAction;

import java.io.Serializable;

public abstract class ADAbsEvent implements ADAppLogAction, Serializable {
    private int action;
    private long currPageId;
    private long fromPageId;
    /**
     * Public so subclasses can assign it directly; it stays 0 when the three-argument constructor
     * is used.
     */
    public int adType;

    public ADAbsEvent(int action, long currPageId, long fromPageId) {
        this.action = action;
        this.currPageId = currPageId;
        this.fromPageId = fromPageId;
    }

    public ADAbsEvent(int action, long currPageId, long fromPageId,int adType) {
        this.action = action;
        this.currPageId = currPageId;
        this.fromPageId = fromPageId;
        this.adType = adType;
    }

    public int getAction() {
        return action;
    }

    public long getCurrPageId() {
        return currPageId;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setCurrPageId(long currPageId) {
        this.currPageId = currPageId;
    }

    public void setFromPageId(long fromPageId) {
        this.fromPageId = fromPageId;
    }
}
