/*
 * Gathers the shared fields sent with a page report: device id, OAID, app version, screen size,
 * page name, channel, area code and a timestamp. The constructor fills them from device and app
 * helpers. getRequestParams then copies them into a new RequestParams, with five empty extension
 * keys and two values read from ReportParamsManager. All fields are public and have setters, so
 * callers can change values before building the params.
 */
package com.rallerel.mpdt.data;

import android.content.Context;

import com.rallerel.imgo.global.AreaConfig;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.ScreenUtil;

/**
 * 功能：上报公共参数
 */
public class MppCommonData {

    /**
     * The time is taken when the object is built, not when getRequestParams runs, so a reused
     * instance sends its first time unless setTime is called.
     */
    public String time = DateUtil.getTimeSFMNone(System.currentTimeMillis());
    public String bid = "2.1.1";
    public String did;
    public String oaid;
    public String uuid;
    public String aver;
    public String pix;
    public String pagename;
    public String abroad;


    public MppCommonData(Context context, String channel, String termid, String pagename) {

        setDid(AppBaseInfoUtil.getDeviceId());
        setOaid(AppBaseInfoUtil.getOAID());
        setAver(AppBaseInfoUtil.getVersionNameByTablet());
        // Written as width*height, e.g. a 1080 by 1920 screen gives "1080*1920".
        setPix(ScreenUtil.getScreenWidth(context) + "*" + ScreenUtil.getScreenHeight(context));
        setPagename(pagename);
        // uuid is filled from the channel argument.
        setUuid(channel);
        setAbroad(AreaConfig.getAreaCodeString());

    }


    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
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

    public String getAver() {
        return aver;
    }

    public void setAver(String aver) {
        this.aver = aver;
    }

    public String getPix() {
        return pix;
    }

    public void setPix(String pix) {
        this.pix = pix;
    }

    public String getPagename() {
        return pagename;
    }

    public void setPagename(String pagename) {
        this.pagename = pagename;
    }

    public String getAbroad() {
        return abroad;
    }

    public void setAbroad(String abroad) {
        this.abroad = abroad;
    }

    /**
     * Each call builds a new RequestParams from the current field values, so setter changes made
     * before the call are included.
     */
    public RequestParams getRequestParams() {
        RequestParams params = new RequestParams();
        params.put("time", time);
        params.put("bid", bid);
        params.put("did", did);
        params.put("oaid", oaid);
        params.put("uuid", uuid);
        params.put("aver", aver);
        params.put("pagename", pagename);
        params.put("pix", pix);
        params.put("abroad", abroad);
        // ext1 to ext5 are always sent as empty strings.
        params.put("ext1", "");
        params.put("ext2", "");
        params.put("ext3", "");
        params.put("ext4", "");
        params.put("ext5", "");
        // rdc and rch are read from the ReportParamsManager singleton on every call, unlike the
        // other fields, which are set when the object is built.
        params.put("rdc", ReportParamsManager.getInstance().getRdc());
        params.put("rch", ReportParamsManager.getInstance().getRch());
        return params;
    }
}
