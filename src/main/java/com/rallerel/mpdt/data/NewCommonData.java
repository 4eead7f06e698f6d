package com.rallerel.mpdt.data;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.AreaConfig;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.rallerel.mpdt.util.NetworkUtil;

/**
 * Device, app and session fields of the newer big-data reports, read when the object is made.
 */
public class NewCommonData {

    private String time;
    private String did;
    private String oaid;
    private String uuid;
    private String ch;
    private String aver;
    private String sver;
    private String mf;
    private String mod;
    private String src;
    private String sid;
    private int net;
    private int isdebug;
    private int abroad;

    public NewCommonData() {
        time = DateUtil.getTimeSFMNone(System.currentTimeMillis());
        did = AppBaseInfoUtil.getDeviceId();
        oaid = AppBaseInfoUtil.getOAID();
        uuid = AppBaseInfoUtil.getUUId();
        ch = AppBaseInfoUtil.getChannel();
        aver = AppBaseInfoUtil.getVersionNameByTablet();
        sver = AppBaseInfoUtil.getOsVersionWithAphone();
        mf = AppBaseInfoUtil.getMf();
        mod = AppBaseInfoUtil.getModel();
        src = AppBaseInfoUtil.getSrcForReport();
        sid = PVSourceEvent.getSid();
        net = NetworkUtil.getNetwork(BaseApplication.getContext());
        isdebug = Constants.DEBUG_MODE ? 1 : 0;
        abroad = AreaConfig.getAreaCode();
    }

    public RequestParams createBaseRequestParams() {
        RequestParams params = new RequestParams();
        params.put("time", time);
        params.put("did", did);
        params.put("oaid", oaid);
        params.put("uuid", uuid);
        params.put("ch", ch);
        params.put("aver", aver);
        params.put("sver", sver);
        params.put("mf", mf);
        params.put("mod", mod);
        params.put("src", src);
        params.put("sid", sid);
        params.put("net", String.valueOf(net));
        params.put("isdebug", String.valueOf(isdebug));
        params.put("abroad", String.valueOf(abroad));
        return params;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getCh() {
        return ch;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public String getAver() {
        return aver;
    }

    public void setAver(String aver) {
        this.aver = aver;
    }

    public String getSver() {
        return sver;
    }

    public void setSver(String sver) {
        this.sver = sver;
    }

    public String getMf() {
        return mf;
    }

    public void setMf(String mf) {
        this.mf = mf;
    }

    public String getMod() {
        return mod;
    }

    public void setMod(String mod) {
        this.mod = mod;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int getNet() {
        return net;
    }

    public void setNet(int net) {
        this.net = net;
    }

    public int getIsdebug() {
        return isdebug;
    }

    public void setIsdebug(int isdebug) {
        this.isdebug = isdebug;
    }

    public int getAbroad() {
        return abroad;
    }

    public void setAbroad(int abroad) {
        this.abroad = abroad;
    }
}
