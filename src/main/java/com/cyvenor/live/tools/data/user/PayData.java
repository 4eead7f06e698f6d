package com.cyvenor.live.tools.data.user;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.live.tools.toolkit.common.IProguard;

/**
 * A top-up order: its id and the payment page.
 */
public class PayData implements IProguard {

    @JSONField(name = "oid")
    private String mOid;
    @JSONField(name = "paymentUrl")
    private String mPaymentUrl;

    public String getOid() {
        return mOid;
    }

    public void setOid(String oid) {
        mOid = oid;
    }

    public String getPaymentUrl() {
        return mPaymentUrl;
    }

    public void setPaymentUrl(String paymentUrl) {
        mPaymentUrl = paymentUrl;
    }
}
