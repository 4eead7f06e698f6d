package com.cyvenor.live.tools.data.gift;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.live.tools.toolkit.common.IProguard;

/**
 * 宝箱礼物数据类
 *
 */
public class GiftBoxDataModel implements IProguard {

    /**
     * gid and group are Strings and stay null until set.
     */
    @JSONField(name = "gid")
    private String mGid;
    @JSONField(name = "group")
    private String mGroup;
    /**
     * num and expired are ints, so an unset value reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    @JSONField(name = "num")
    private int mNum;
    @JSONField(name = "expired")
    private int mExpired;

    /**
     * @return the gid
     */
    public String getGid() {
        return mGid;
    }

    /**
     * @param gid the gid to set
     */
    public void setGid(String gid) {
        this.mGid = gid;
    }

    /**
     * @return the group
     */
    public String getGroup() {
        return mGroup;
    }

    /**
     * @param group the group to set
     */
    public void setGroup(String group) {
        this.mGroup = group;
    }

    /**
     * @return the num
     */
    public int getNum() {
        return mNum;
    }

    /**
     * @param num the num to set
     */
    public void setNum(int num) {
        this.mNum = num;
    }

    /**
     * @return the expired
     */
    public int getExpired() {
        return mExpired;
    }

    /**
     * @param expired the expired to set
     */
    public void setExpired(int expired) {
        this.mExpired = expired;
    }

}
