/*
 * Holds one playable stream for a live room as a mutable bean: its format and url plus the room
 * id, rate and source id, each read and written through plain getters and setters with no checks.
 */
package com.cyvenor.live.tools.data;

import com.cyvenor.live.tools.toolkit.common.IProguard;

/**
 * 播放的model
 *
 */
public class LiveUrlModel implements IProguard {

    private String format;

    private String url;

    private String tvLiveId;

    /**
     * Starts as "low", so a model whose rate is never set still reports that value rather than
     * null; every other field stays null until its setter runs.
     */
    private String tvRate = "low";

    private String tvsourceid;

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTvLiveId() {
        return tvLiveId;
    }

    public String getTvRate() {
        return tvRate;
    }

    /**
     * @return the tvsourceid
     */
    public String getTvsourceid() {
        return tvsourceid;
    }

    public void setTvLiveId(String tvLiveId) {
        this.tvLiveId = tvLiveId;
    }

    public void setTvRate(String tvRate) {
        this.tvRate = tvRate;
    }

    /**
     * @param tvsourceid the tvsourceid to set
     */
    public void setTvsourceid(String tvsourceid) {
        this.tvsourceid = tvsourceid;
    }

}
