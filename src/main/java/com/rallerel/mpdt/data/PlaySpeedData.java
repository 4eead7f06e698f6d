package com.rallerel.mpdt.data;

import com.rallerel.imgo.net.RequestParams;

/**
 * Play speed report of a VOD play: the speed, when it changed, and what is played.
 */
public class PlaySpeedData extends NewCommonData {

    private String suuid;
    private String url;
    private String purl;
    private int cpn;
    private String cid;
    private int ps;
    private int value;
    private int isff;
    private int idx;
    private int ct;
    private int et;
    private int td;
    private int vid;
    private int bdid;
    private int plid;
    private int bsid;
    private int ap;
    private int pt;
    private int pay;
    private int def;
    private int istry;
    private int fs;
    private int cf;
    private int vts;

    public RequestParams getRequestParams() {
        RequestParams params = createBaseRequestParams();
        params.put("suuid", suuid);
        params.put("url", url);
        params.put("purl", purl);
        params.put("cpn", String.valueOf(cpn));
        params.put("cid", cid);
        params.put("ps", String.valueOf(ps));
        params.put("value", String.valueOf(value));
        params.put("isff", String.valueOf(isff));
        params.put("idx", String.valueOf(idx));
        params.put("ct", String.valueOf(ct));
        params.put("et", String.valueOf(et));
        params.put("td", String.valueOf(td));
        params.put("vid", String.valueOf(vid));
        params.put("bdid", String.valueOf(bdid));
        params.put("plid", String.valueOf(plid));
        params.put("bsid", String.valueOf(bsid));
        params.put("ap", String.valueOf(ap));
        params.put("pt", String.valueOf(pt));
        params.put("pay", String.valueOf(pay));
        params.put("def", String.valueOf(def));
        params.put("istry", String.valueOf(istry));
        params.put("fs", String.valueOf(fs));
        params.put("cf", String.valueOf(cf));
        params.put("vts", String.valueOf(vts));
        return params;
    }

    public String getSuuid() {
        return suuid;
    }

    public void setSuuid(String suuid) {
        this.suuid = suuid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPurl() {
        return purl;
    }

    public void setPurl(String purl) {
        this.purl = purl;
    }

    public int getCpn() {
        return cpn;
    }

    public void setCpn(int cpn) {
        this.cpn = cpn;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getPs() {
        return ps;
    }

    public void setPs(int ps) {
        this.ps = ps;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getIsff() {
        return isff;
    }

    public void setIsff(int isff) {
        this.isff = isff;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public int getCt() {
        return ct;
    }

    public void setCt(int ct) {
        this.ct = ct;
    }

    public int getEt() {
        return et;
    }

    public void setEt(int et) {
        this.et = et;
    }

    public int getTd() {
        return td;
    }

    public void setTd(int td) {
        this.td = td;
    }

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public int getBdid() {
        return bdid;
    }

    public void setBdid(int bdid) {
        this.bdid = bdid;
    }

    public int getPlid() {
        return plid;
    }

    public void setPlid(int plid) {
        this.plid = plid;
    }

    public int getBsid() {
        return bsid;
    }

    public void setBsid(int bsid) {
        this.bsid = bsid;
    }

    public int getAp() {
        return ap;
    }

    public void setAp(int ap) {
        this.ap = ap;
    }

    public int getPt() {
        return pt;
    }

    public void setPt(int pt) {
        this.pt = pt;
    }

    public int getPay() {
        return pay;
    }

    public void setPay(int pay) {
        this.pay = pay;
    }

    public int getDef() {
        return def;
    }

    public void setDef(int def) {
        this.def = def;
    }

    public int getIstry() {
        return istry;
    }

    public void setIstry(int istry) {
        this.istry = istry;
    }

    public int getFs() {
        return fs;
    }

    public void setFs(int fs) {
        this.fs = fs;
    }

    public int getCf() {
        return cf;
    }

    public void setCf(int cf) {
        this.cf = cf;
    }

    public int getVts() {
        return vts;
    }

    public void setVts(int vts) {
        this.vts = vts;
    }
}
