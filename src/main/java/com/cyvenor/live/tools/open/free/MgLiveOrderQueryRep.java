package com.cyvenor.live.tools.open.free;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.live.tools.toolkit.common.IProguard;
import java.util.Map;

/**
 * An operator free-data order as the live module keeps it: user, device, video, order state and times, and the play URL it yields.
 */
public class MgLiveOrderQueryRep implements IProguard {

    @JSONField(name = "userid")
    private String mUserid;
    @JSONField(name = "devid")
    private String mDevid;
    @JSONField(name = "videoid")
    private String mVideoid;
    @JSONField(name = "url")
    private String mUrl;
    @JSONField(name = "isvideo")
    private String mIsvideo;
    @JSONField(name = "orderstatus")
    private String mOrderstatus;
    @JSONField(name = "ordertype")
    private String mOrdertype;
    @JSONField(name = "ordertime")
    private String mOrdertime;
    @JSONField(name = "canceltime")
    private String mCanceltime;
    @JSONField(name = "endtime")
    private String mEndtime;
    @JSONField(name = "last_updated")
    private String mLast_updated;
    @JSONField(name = "area")
    private String mArea;
    @JSONField(name = "province")
    private String mProvince;
    @JSONField(name = "channel")
    private String mChannel;
    @JSONField(name = "cpid")
    private String mCpid;
    @JSONField(name = "spid")
    private String mSpid;
    @JSONField(name = "definition")
    private String mDefinition;
    @JSONField(name = "subtitle")
    private String mSubtitle;
    @JSONField(name = "tips")
    private String mTips;
    @JSONField(name = "mode")
    private Map<String, Object> mMode;

    public String getUserid() {
        return mUserid;
    }

    public void setUserid(String userid) {
        mUserid = userid;
    }

    public String getDevid() {
        return mDevid;
    }

    public void setDevid(String devid) {
        mDevid = devid;
    }

    public String getVideoid() {
        return mVideoid;
    }

    public void setVideoid(String videoid) {
        mVideoid = videoid;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getIsvideo() {
        return mIsvideo;
    }

    public void setIsvideo(String isvideo) {
        mIsvideo = isvideo;
    }

    public String getOrderstatus() {
        return mOrderstatus;
    }

    public void setOrderstatus(String orderstatus) {
        mOrderstatus = orderstatus;
    }

    public String getOrdertype() {
        return mOrdertype;
    }

    public void setOrdertype(String ordertype) {
        mOrdertype = ordertype;
    }

    public String getOrdertime() {
        return mOrdertime;
    }

    public void setOrdertime(String ordertime) {
        mOrdertime = ordertime;
    }

    public String getCanceltime() {
        return mCanceltime;
    }

    public void setCanceltime(String canceltime) {
        mCanceltime = canceltime;
    }

    public String getEndtime() {
        return mEndtime;
    }

    public void setEndtime(String endtime) {
        mEndtime = endtime;
    }

    public String getLast_updated() {
        return mLast_updated;
    }

    public void setLast_updated(String last_updated) {
        mLast_updated = last_updated;
    }

    public String getArea() {
        return mArea;
    }

    public void setArea(String area) {
        mArea = area;
    }

    public String getProvince() {
        return mProvince;
    }

    public void setProvince(String province) {
        mProvince = province;
    }

    public String getChannel() {
        return mChannel;
    }

    public void setChannel(String channel) {
        mChannel = channel;
    }

    public String getCpid() {
        return mCpid;
    }

    public void setCpid(String cpid) {
        mCpid = cpid;
    }

    public String getSpid() {
        return mSpid;
    }

    public void setSpid(String spid) {
        mSpid = spid;
    }

    public String getDefinition() {
        return mDefinition;
    }

    public void setDefinition(String definition) {
        mDefinition = definition;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public void setSubtitle(String subtitle) {
        mSubtitle = subtitle;
    }

    public String getTips() {
        return mTips;
    }

    public void setTips(String tips) {
        mTips = tips;
    }

    public Map<String, Object> getMode() {
        return mMode;
    }

    public void setMode(Map<String, Object> mode) {
        mMode = mode;
    }
}
