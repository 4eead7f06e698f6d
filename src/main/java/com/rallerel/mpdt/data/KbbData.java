package com.rallerel.mpdt.data;

import com.cyvenor.json.JsonUtil;

/**
 * Kbb (boot-ad) KPI report: type, duration and cp.
 */
public class KbbData extends NewCommonData {

    private String type;
    private String duration;
    private String cp;

    public KbbData(String type, String duration) {
        this.type = type;
        this.duration = duration;
    }

    public KbbData(String type, String duration, String cp) {
        this(type, duration);
        this.cp = cp;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getCp() {
        return cp;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    @Override
    public String toString() {
        return JsonUtil.toJson(this, KbbData.class);
    }
}
