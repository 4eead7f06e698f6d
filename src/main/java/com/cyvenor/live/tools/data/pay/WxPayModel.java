package com.cyvenor.live.tools.data.pay;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.live.tools.toolkit.common.IProguard;

/**
 * A WeChat Pay order as the pay server hands it to the client.
 */
public class WxPayModel implements IProguard {

    @JSONField(name = "appid")
    private String mAppid;
    @JSONField(name = "partnerId")
    private String mPartnerId;
    @JSONField(name = "prepayId")
    private String mPrepayId;
    @JSONField(name = "nonceStr")
    private String mNonceStr;
    @JSONField(name = "timeStamp")
    private String mTimeStamp;
    @JSONField(name = "packageValue")
    private String mPackageValue;
    @JSONField(name = "sign")
    private String mSign;

    public String getAppid() {
        return mAppid;
    }

    public void setAppid(String appid) {
        mAppid = appid;
    }

    public String getPartnerId() {
        return mPartnerId;
    }

    public void setPartnerId(String partnerId) {
        mPartnerId = partnerId;
    }

    public String getPrepayId() {
        return mPrepayId;
    }

    public void setPrepayId(String prepayId) {
        mPrepayId = prepayId;
    }

    public String getNonceStr() {
        return mNonceStr;
    }

    public void setNonceStr(String nonceStr) {
        mNonceStr = nonceStr;
    }

    public String getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        mTimeStamp = timeStamp;
    }

    public String getPackageValue() {
        return mPackageValue;
    }

    public void setPackageValue(String packageValue) {
        mPackageValue = packageValue;
    }

    public String getSign() {
        return mSign;
    }

    public void setSign(String sign) {
        mSign = sign;
    }
}
