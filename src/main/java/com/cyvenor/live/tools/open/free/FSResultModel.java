package com.cyvenor.live.tools.open.free;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.live.tools.toolkit.common.IProguard;

/**
 * The free-data (operator traffic) service's answer: status, message and the promotion text and link it offers.
 */
public class FSResultModel implements IProguard {

    @JSONField(name = "status")
    private String mStatus;
    @JSONField(name = "err_msg")
    private String mErr_msg;
    @JSONField(name = "promotion")
    private String mPromotion;
    @JSONField(name = "promotion_url")
    private String mPromotion_url;

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getErr_msg() {
        return mErr_msg;
    }

    public void setErr_msg(String err_msg) {
        mErr_msg = err_msg;
    }

    public String getPromotion() {
        return mPromotion;
    }

    public void setPromotion(String promotion) {
        mPromotion = promotion;
    }

    public String getPromotion_url() {
        return mPromotion_url;
    }

    public void setPromotion_url(String promotion_url) {
        mPromotion_url = promotion_url;
    }
}
