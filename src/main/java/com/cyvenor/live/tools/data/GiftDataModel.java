package com.cyvenor.live.tools.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.live.tools.toolkit.common.IProguard;

/**
 * A gift of the live room's gift list: id, name, picture, price (in coins or free), the heat it adds,
 * its class and its animation.
 */
public class GiftDataModel implements IProguard {

    @JSONField(name = "gid")
    private long mGid;
    @JSONField(name = "name")
    private String mName;
    @JSONField(name = "photo")
    private String mPhoto;
    @JSONField(name = "icon")
    private String mIcon;
    @JSONField(name = "price")
    private long mPrice;
    @JSONField(name = "priceType")
    private String mPriceType;
    @JSONField(name = "hots")
    private String mHots;
    @JSONField(name = "classifyId")
    private String mClassifyId;
    @JSONField(name = "animType")
    private int mAnimType;
    @JSONField(name = "code")
    private String mCode;
    @JSONField(name = "tag")
    private String mTag;
    /** "1" keeps the gift out of the gift panel's pages. */
    @JSONField(name = "isShow")
    private String mIsShow;

    public String getIsShow() {
        return mIsShow;
    }

    public void setIsShow(String isShow) {
        mIsShow = isShow;
    }

    public long getGid() {
        return mGid;
    }

    public void setGid(long gid) {
        mGid = gid;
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

    public String getIcon() {
        return mIcon;
    }

    public void setIcon(String icon) {
        mIcon = icon;
    }

    public long getPrice() {
        return mPrice;
    }

    public void setPrice(long price) {
        mPrice = price;
    }

    public String getPriceType() {
        return mPriceType;
    }

    public void setPriceType(String priceType) {
        mPriceType = priceType;
    }

    public String getHots() {
        return mHots;
    }

    public void setHots(String hots) {
        mHots = hots;
    }

    public String getClassifyId() {
        return mClassifyId;
    }

    public void setClassifyId(String classifyId) {
        mClassifyId = classifyId;
    }

    public int getAnimType() {
        return mAnimType;
    }

    public void setAnimType(int animType) {
        mAnimType = animType;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public String getTag() {
        return mTag;
    }

    public void setTag(String tag) {
        mTag = tag;
    }
}
