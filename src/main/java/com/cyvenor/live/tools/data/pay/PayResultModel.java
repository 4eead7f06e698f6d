package com.cyvenor.live.tools.data.pay;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.live.tools.toolkit.common.IProguard;

/**
 * The state of a coin top-up order.
 */
public class PayResultModel implements IProguard {

    @JSONField(name = "oid")
    private String mOid;
    @JSONField(name = "status")
    private String mStatus;

    public String getOid() {
        return mOid;
    }

    public void setOid(String oid) {
        mOid = oid;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }
}
