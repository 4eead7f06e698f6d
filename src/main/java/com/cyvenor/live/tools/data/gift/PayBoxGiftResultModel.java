package com.cyvenor.live.tools.data.gift;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 获取宝箱礼物之后的结果
 *
 */
public class PayBoxGiftResultModel {
    /**
     * @param gid the gid to set
     */
    public void setGid(String gid) {
        this.mGid = gid;
    }

    /**
     * @param groupId the groupId to set
     */
    public void setGroupId(String groupId) {
        this.mGroupId = groupId;
    }

    /**
     * These fields have package access, so classes in this package can read them without the
     * getters.
     */
    @JSONField(name = "gid")
    String mGid;
    /**
     * The "group" key fills mGroupId, so it is read through getGroupId, not getGroup as in
     * GiftBoxDataModel.
     */
    @JSONField(name = "group")
    String mGroupId;

    /**
     * @return the groupId
     */
    public String getGroupId() {
        return mGroupId;
    }

    /**
     * @return the gid
     */
    public String getGid() {
        return mGid;
    }

}
