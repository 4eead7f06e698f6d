package com.cyvenor.live.tools.data.login;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.live.tools.toolkit.common.IProguard;

/**
 * The signed-in user of the live module: id, token, profile, level and role.
 */
public class UserInfoData implements IProguard {

    @JSONField(name = "uid")
    private String mUid;
    @JSONField(name = "token")
    private String mToken;
    @JSONField(name = "nickName")
    private String mNickName;
    @JSONField(name = "name")
    private String mName;
    @JSONField(name = "photo")
    private String mPhoto;
    @JSONField(name = "sex")
    private String mSex;
    @JSONField(name = "age")
    private String mAge;
    @JSONField(name = "birthday")
    private String mBirthday;
    @JSONField(name = "city")
    private String mCity;
    @JSONField(name = "xingzuo")
    private String mXingzuo;
    @JSONField(name = "intr")
    private String mIntr;
    @JSONField(name = "level")
    private int mLevel;
    @JSONField(name = "role")
    private int mRole;
    @JSONField(name = "iscert")
    private String mIscert;
    @JSONField(name = "practicerstatus")
    private String mPracticerstatus;
    @JSONField(name = "vip")
    private boolean mVip;

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        mUid = uid;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public String getNickName() {
        return mNickName;
    }

    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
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

    public String getBirthday() {
        return mBirthday;
    }

    public void setBirthday(String birthday) {
        mBirthday = birthday;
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

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int level) {
        mLevel = level;
    }

    public int getRole() {
        return mRole;
    }

    public void setRole(int role) {
        mRole = role;
    }

    public String getIscert() {
        return mIscert;
    }

    public void setIscert(String iscert) {
        mIscert = iscert;
    }

    public String getPracticerstatus() {
        return mPracticerstatus;
    }

    public void setPracticerstatus(String practicerstatus) {
        mPracticerstatus = practicerstatus;
    }

    public boolean isVip() {
        return mVip;
    }

    public void setVip(boolean vip) {
        mVip = vip;
    }
}
