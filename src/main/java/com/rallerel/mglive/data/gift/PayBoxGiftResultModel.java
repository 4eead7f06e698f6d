/*
 * Carries the group and gid keys of a box-gift payment result. Fastjson maps them onto
 * package-private fields, and the accessors read and write them unchanged.
 */
package com.rallerel.mglive.data.gift;

import com.alibaba.fastjson.annotation.JSONField;

public class PayBoxGiftResultModel {

    @JSONField(name = "group")
    String mGroupId;

    @JSONField(name = "gid")
    String mGid;

    public String getGroupId() {
        return mGroupId;
    }

    public void setGroupId(String mGroupId) {
        this.mGroupId = mGroupId;
    }

    public String getGid() {
        return mGid;
    }

    public void setGid(String mGid) {
        this.mGid = mGid;
    }

}
