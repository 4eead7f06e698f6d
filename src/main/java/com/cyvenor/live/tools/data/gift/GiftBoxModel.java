/*
 * Holds a treasure-box gift response: a list of GiftBoxDataModel entries under the JSON key
 * "BoxGift" and an int timestamp, both bound by fastjson annotations.
 */
package com.cyvenor.live.tools.data.gift;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.live.tools.toolkit.common.IProguard;

import java.util.ArrayList;

/**
 * 宝箱数据类
 *
 */
public class GiftBoxModel implements IProguard {

    @JSONField(name = "BoxGift")
    private ArrayList<GiftBoxDataModel> mBoxGift;
    /**
     * Being a primitive int, the timestamp is 0 when the key is absent.
     */
    @JSONField(name = "timestamp")
    private int mTimeStamp;


    /**
     * Counts box gifts without throwing on a missing list: null gives 0, an empty list gives 0,
     * and three entries give 3.
     */
    public int getBoxGiftSize() {
        return mBoxGift != null && mBoxGift.size() > 0 ? mBoxGift.size() : 0;
    }

    /**
     * @return the boxGift
     */
    public ArrayList<GiftBoxDataModel> getBoxGift() {
        return mBoxGift;
    }

    /**
     * @param boxGift the boxGift to set
     */
    public void setBoxGift(ArrayList<GiftBoxDataModel> boxGift) {
        this.mBoxGift = boxGift;
    }

    /**
     * @return the timeStamp
     */
    public int getTimeStamp() {
        return mTimeStamp;
    }

    /**
     * @param timeStamp the timeStamp to set
     */
    public void setTimeStamp(int timeStamp) {
        this.mTimeStamp = timeStamp;
    }


}
