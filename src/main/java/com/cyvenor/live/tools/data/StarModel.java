package com.cyvenor.live.tools.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.live.tools.toolkit.common.IProguard;

import java.util.List;

/**
 * A star (host) of the live module: id, name, photo, profile, role and whether the user follows them.
 */
public class StarModel implements IProguard {

    @JSONField(name = "uid")
    private String mUid;
    @JSONField(name = "nickName")
    private String mNickName;
    @JSONField(name = "photo")
    private String mPhoto;
    @JSONField(name = "role")
    private int mRole;
    @JSONField(name = "age")
    private String mAge;
    @JSONField(name = "city")
    private String mCity;
    @JSONField(name = "xingzuo")
    private String mXingzuo;
    @JSONField(name = "intr")
    private String mIntr;
    @JSONField(name = "fansCount")
    private String mFansCount;
    @JSONField(name = "isfans")
    private String mIsfans;
    @JSONField(name = "isFollowed")
    private int mIsFollowed;
    @JSONField(name = "fund")
    private String mFund;
    @JSONField(name = "hotValue")
    private String mHotValue;
    @JSONField(name = "hots")
    private String mHots;
    @JSONField(name = "tags")
    private List<String> mTags;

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

    public String getAge() {
        return mAge;
    }

    public void setAge(String age) {
        mAge = age;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public String getXingzuo() {
        return mXingzuo;
    }

    public void setXingzuo(String xingzuo) {
        mXingzuo = xingzuo;
    }

    public String getIntr() {
        return mIntr;
    }

    public void setIntr(String intr) {
        mIntr = intr;
    }

    public String getFansCount() {
        return mFansCount;
    }

    public void setFansCount(String fansCount) {
        mFansCount = fansCount;
    }

    public String getIsfans() {
        return mIsfans;
    }

    public void setIsfans(String isfans) {
        mIsfans = isfans;
    }

    public int getIsFollowed() {
        return mIsFollowed;
    }

    public void setIsFollowed(int isFollowed) {
        mIsFollowed = isFollowed;
    }

    public boolean isFollowed() {
        return mIsFollowed == 1;
    }

    public String getFund() {
        return mFund;
    }

    public void setFund(String fund) {
        mFund = fund;
    }

    public String getHotValue() {
        return mHotValue;
    }

    public void setHotValue(String hotValue) {
        mHotValue = hotValue;
    }

    public String getHots() {
        return mHots;
    }

    public void setHots(String hots) {
        mHots = hots;
    }

    public List<String> getTags() {
        return mTags;
    }

    public void setTags(List<String> tags) {
        mTags = tags;
    }
}
