package com.cyvenor.live.tools.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.live.tools.toolkit.common.IProguard;

/**
 * A gift shown flying over the room: who sent how many of which gift to which star.
 */
public class GiftShowViewDataModel implements IProguard {

    @JSONField(name = "gid")
    private long mGid;
    @JSONField(name = "userName")
    private String mUserName;
    @JSONField(name = "icon")
    private String mIcon;
    @JSONField(name = "image")
    private String mImage;
    @JSONField(name = "starName")
    private String mStarName;
    @JSONField(name = "num")
    private int mNum;
    @JSONField(name = "role")
    private int mRole;
    @JSONField(name = "level")
    private int mLevel;
    @JSONField(name = "classifyId")
    private String mClassifyId;

    public long getGid() {
        return mGid;
    }

    public void setGid(long gid) {
        mGid = gid;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public String getIcon() {
        return mIcon;
    }

    public void setIcon(String icon) {
        mIcon = icon;
    }

    public String getImage() {
        return mImage;
    }

    public void setImage(String image) {
        mImage = image;
    }

    public String getStarName() {
        return mStarName;
    }

    public void setStarName(String starName) {
        mStarName = starName;
    }

    public int getNum() {
        return mNum;
    }

    public void setNum(int num) {
        mNum = num;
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

    public String getClassifyId() {
        return mClassifyId;
    }

    public void setClassifyId(String classifyId) {
        mClassifyId = classifyId;
    }
}
