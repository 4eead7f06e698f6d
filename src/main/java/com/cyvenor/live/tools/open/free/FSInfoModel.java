package com.cyvenor.live.tools.open.free;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.live.tools.toolkit.common.IProguard;

/**
 * The user's free-data subscription: phone number (user id) and device code.
 */
public class FSInfoModel implements IProguard {

    @JSONField(name = "userId")
    private String mUserId;
    @JSONField(name = "devId")
    private String mDevId;

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getDevId() {
        return mDevId;
    }

    public void setDevId(String devId) {
        mDevId = devId;
    }
}
