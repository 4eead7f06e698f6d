package com.cyvenor.live.tools.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.live.tools.toolkit.common.IProguard;

/**
 * A gift count choice of the gift panel.
 */
public class GiftNumModel implements IProguard {

    @JSONField(name = "giftNum")
    private int mGiftNum;
    @JSONField(name = "desc")
    private String mDesc;

    public GiftNumModel() {
    }

    /** A choice of giftNum gifts. */
    public GiftNumModel(int giftNum) {
        mGiftNum = giftNum;
    }

    public int getGiftNum() {
        return mGiftNum;
    }

    public void setGiftNum(int giftNum) {
        mGiftNum = giftNum;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }
}
