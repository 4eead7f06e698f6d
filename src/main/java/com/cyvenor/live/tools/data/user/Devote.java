package com.cyvenor.live.tools.data.user;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.live.tools.toolkit.common.IProguard;

/**
 * A fan's contribution to a star: rank, heat and who they are.
 */
public class Devote implements IProguard {

    @JSONField(name = "uid")
    private String mUid;
    @JSONField(name = "nickName")
    private String mNickName;
    @JSONField(name = "photo")
    private String mPhoto;
    @JSONField(name = "rank")
    private int mRank;
    @JSONField(name = "level")
    private int mLevel;
    @JSONField(name = "iconType")
    private int mIconType;
    @JSONField(name = "hots")
    private String mHots;
    @JSONField(name = "hotValue")
    private String mHotValue;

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

    public int getRank() {
        return mRank;
    }

    public void setRank(int rank) {
        mRank = rank;
    }

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int level) {
        mLevel = level;
    }

    public int getIconType() {
        return mIconType;
    }

    public void setIconType(int iconType) {
        mIconType = iconType;
    }

    public String getHots() {
        return mHots;
    }

    public void setHots(String hots) {
        mHots = hots;
    }

    public String getHotValue() {
        return mHotValue;
    }

    public void setHotValue(String hotValue) {
        mHotValue = hotValue;
    }
}
