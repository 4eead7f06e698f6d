/*
 * Holds one gift-box entry. Fastjson maps the JSON keys gid, group, num and expired onto the
 * private fields through the @JSONField names. The getters and setters only read and store those
 * values, with no checks or conversion.
 */
package com.rallerel.mglive.data.gift;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.live.tools.toolkit.common.IProguard;

public class GiftBoxDataModel implements IProguard {

    @JSONField(name = "gid")
    private String mGid;

    @JSONField(name = "group")
    private String mGroup;

    @JSONField(name = "num")
    private int mNum;

    @JSONField(name = "expired")
    private int mExpired;

    public String getGid() {
        return mGid;
    }

    public void setGid(String mGid) {
        this.mGid = mGid;
    }

    public String getGroup() {
        return mGroup;
    }

    public void setGroup(String mGroup) {
        this.mGroup = mGroup;
    }

    public int getNum() {
        return mNum;
    }

    public void setNum(int mNum) {
        this.mNum = mNum;
    }

    public int getExpired() {
        return mExpired;
    }

    public void setExpired(int mExpired) {
        this.mExpired = mExpired;
    }

}
