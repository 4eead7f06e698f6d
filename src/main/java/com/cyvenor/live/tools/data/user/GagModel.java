package com.cyvenor.live.tools.data.user;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.live.tools.toolkit.common.IProguard;

/**
 * A user silenced (gagged) in the live room.
 */
public class GagModel implements IProguard {

    @JSONField(name = "uid")
    private String mUid;
    @JSONField(name = "nickName")
    private String mNickName;
    @JSONField(name = "photo")
    private String mPhoto;
    @JSONField(name = "role")
    private int mRole;
    private boolean mIsCancel;

    @JSONField(name = "userSelfLevel")
    private int mUserSelfLevel;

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

    public int getUserSelfLevel() {
        return mUserSelfLevel;
    }

    public void setUserSelfLevel(int userSelfLevel) {
        mUserSelfLevel = userSelfLevel;
    }

    /**
     * Set once the user lifted this in the room; not part of the server answer.
     */
    public boolean isCancel() {
        return mIsCancel;
    }

    public void setIsCancel(boolean isCancel) {
        mIsCancel = isCancel;
    }
}
