package com.cyvenor.live.tools.data.user;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.live.tools.toolkit.common.IProguard;
import java.util.List;

/**
 * A user's profile card in the live room: who they are, their counts, level and whether the viewer follows them (1).
 */
public class UserInfoModel implements IProguard {

    @JSONField(name = "uid")
    private String mUid;
    @JSONField(name = "nickName")
    private String mNickName;
    @JSONField(name = "photo")
    private String mPhoto;
    @JSONField(name = "sex")
    private String mSex;
    @JSONField(name = "age")
    private String mAge;
    @JSONField(name = "city")
    private String mCity;
    @JSONField(name = "xingzuo")
    private String mXingzuo;
    @JSONField(name = "intr")
    private String mIntr;
    @JSONField(name = "role")
    private int mRole;
    @JSONField(name = "level")
    private int mLevel;
    @JSONField(name = "iconType")
    private int mIconType;
    @JSONField(name = "rank")
    private int mRank;
    @JSONField(name = "hots")
    private String mHots;
    @JSONField(name = "hotValue")
    private String mHotValue;
    @JSONField(name = "fans")
    private String mFans;
    @JSONField(name = "followedNum")
    private String mFollowedNum;
    @JSONField(name = "dynamicNum")
    private String mDynamicNum;
    @JSONField(name = "isFollowed")
    private int mIsFollowed;
    @JSONField(name = "tags")
    private List<TagModel> mTags;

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

    public String getSex() {
        return mSex;
    }

    public void setSex(String sex) {
        mSex = sex;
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

    public int getRole() {
        return mRole;
    }

    public void setRole(int role) {
        mRole = role;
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

    public int getRank() {
        return mRank;
    }

    public void setRank(int rank) {
        mRank = rank;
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

    public String getFans() {
        return mFans;
    }

    public void setFans(String fans) {
        mFans = fans;
    }

    public String getFollowedNum() {
        return mFollowedNum;
    }

    public void setFollowedNum(String followedNum) {
        mFollowedNum = followedNum;
    }

    public String getDynamicNum() {
        return mDynamicNum;
    }

    public void setDynamicNum(String dynamicNum) {
        mDynamicNum = dynamicNum;
    }

    public int getIsFollowed() {
        return mIsFollowed;
    }

    public void setIsFollowed(int isFollowed) {
        mIsFollowed = isFollowed;
    }

    public List<TagModel> getTags() {
        return mTags;
    }

    public void setTags(List<TagModel> tags) {
        mTags = tags;
    }
}
