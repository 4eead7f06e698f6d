/*
 * Wraps the list of gift-box entries under the BoxGift key and the timestamp key, as fastjson
 * parses them.
 */
package com.rallerel.mglive.data.gift;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.live.tools.toolkit.common.IProguard;

import java.util.ArrayList;

public class GiftBoxModel implements IProguard {

    @JSONField(name = "BoxGift")
    private ArrayList<GiftBoxDataModel> mBoxGift;

    @JSONField(name = "timestamp")
    private int mTimeStamp;

    /**
     * Returns 0 when the list was never set (null) or is empty, so callers get a count without a
     * null check; otherwise it returns the list size, e.g. 3 entries give 3.
     */
    public int getBoxGiftSize() {
        return null == mBoxGift || mBoxGift.size() <= 0 ? 0 : mBoxGift.size();
    }

    public ArrayList<GiftBoxDataModel> getBoxGift() {
        return mBoxGift;
    }

    public void setBoxGift(ArrayList<GiftBoxDataModel> boxGift) {
        this.mBoxGift = boxGift;
    }

    public int getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(int mTimeStamp) {
        this.mTimeStamp = mTimeStamp;
    }
}
