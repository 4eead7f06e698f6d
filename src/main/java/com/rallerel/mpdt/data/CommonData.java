package com.rallerel.mpdt.data;

import android.content.Context;
import com.rallerel.imgo.global.AreaConfig;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.LocationManager;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.mpdt.util.NetworkUtil;
import com.rallerel.mpdt.util.GuidUtil;

/**
 * The device, app and user fields that every statistics report carries, read when the object is made.
 * Reports are sent as its JSON (every getter is a field) or as params built from the getters.
 */
public class CommonData {

    private String time;
    private String guid;
    private String did;
    private String uuid;
    private int net;
    private int isdebug;
    private String mf;
    private String mod;
    private String sver;
    private String aver;
    private String gps;
    private String ch;
    private int abroad;
    private String act;
    private String bid;

    public CommonData() {
        time = DateUtil.getTimeSFMNone(System.currentTimeMillis());
        did = AppBaseInfoUtil.getDeviceId();
        uuid = AppBaseInfoUtil.getUUId();
        ch = AppBaseInfoUtil.getChannel();
        net = NetworkUtil.getNetwork(BaseApplication.getContext());
        isdebug = Constants.DEBUG_MODE ? 1 : 0;
        mf = AppBaseInfoUtil.getMf();
        mod = AppBaseInfoUtil.getModel();
        sver = AppBaseInfoUtil.getOsVersionWithAphone();
        aver = AppBaseInfoUtil.getVersionNameByTablet();
        gps = LocationManager.getInstance().getLocation();
        abroad = AreaConfig.getAreaCode();
    }

    /** As above, with the client guid of the context; isPhoneVersion picks the phone or pad version name. */
    public CommonData(Context context, boolean isPhoneVersion) {
        this();
        guid = GuidUtil.getGuid(context);
        aver = isPhoneVersion ? AppBaseInfoUtil.getVersionName() : AppBaseInfoUtil.getVersionNameByTablet();
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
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

    public String getSver() {
        return sver;
    }

    public void setSver(String sver) {
        this.sver = sver;
    }

    public String getAver() {
        return aver;
    }

    public void setAver(String aver) {
        this.aver = aver;
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public String getCh() {
        return ch;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public int getAbroad() {
        return abroad;
    }

    public void setAbroad(int abroad) {
        this.abroad = abroad;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }
}
