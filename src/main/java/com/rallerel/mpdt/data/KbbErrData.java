package com.rallerel.mpdt.data;

import com.cyvenor.json.JsonUtil;

/**
 * Error report of the kbb (boot-ad) KPI.
 */
public class KbbErrData extends NewCommonData {

    private String c;
    private String vid;
    private String plid;
    private String bdid;
    private String pt;

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getPlid() {
        return plid;
    }

    public void setPlid(String plid) {
        this.plid = plid;
    }

    public String getBdid() {
        return bdid;
    }

    public void setBdid(String bdid) {
        this.bdid = bdid;
    }

    public String getPt() {
        return pt;
    }

    public void setPt(String pt) {
        this.pt = pt;
    }

    @Override
    public String toString() {
        return JsonUtil.toJson(this, KbbErrData.class);
    }
}
