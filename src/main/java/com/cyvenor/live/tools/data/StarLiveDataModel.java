package com.cyvenor.live.tools.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.live.tools.toolkit.common.IProguard;

/**
 * The star of a live show as its end page shows them.
 */
public class StarLiveDataModel implements IProguard {

    @JSONField(name = "uid")
    private String mUid;
    @JSONField(name = "nickName")
    private String mNickName;
    @JSONField(name = "photo")
    private String mPhoto;
    @JSONField(name = "role")
    private int mRole;

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        mUid = uid;
    }

    public String getNickName() {
        return mNickName;
    }

    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    public String getPhoto() {
        return mPhoto;
    }

    public void setPhoto(String photo) {
        mPhoto = photo;
    }

    public int getRole() {
        return mRole;
    }

    public void setRole(int role) {
        mRole = role;
    }
}
