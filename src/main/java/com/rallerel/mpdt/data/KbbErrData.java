package com.rallerel.mpdt.data;

import com.cyvenor.json.JsonUtil;

/**
 * Error report of the kbb (boot-ad) KPI.
 */
public class KbbErrData {

    private String c;
    private int vid;
    private int plid;
    private int bdid;
    private int pt;

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public int getPlid() {
        return plid;
    }

    public void setPlid(int plid) {
        this.plid = plid;
    }

    public int getBdid() {
        return bdid;
    }

    public void setBdid(int bdid) {
        this.bdid = bdid;
    }

    public int getPt() {
        return pt;
    }

    public void setPt(int pt) {
        this.pt = pt;
    }

    @Override
    public String toString() {
        return JsonUtil.toJson(this, KbbErrData.class);
    }
}
