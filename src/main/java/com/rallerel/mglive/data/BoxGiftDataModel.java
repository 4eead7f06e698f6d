/*
 * Extends the base gift model with a group, a remaining count, an expiry span in seconds and a
 * receive timestamp, plus static helpers that sweep a mixed gift list. An entry counts as expired
 * once the current time in seconds is greater than timestamp plus expired. Expired entries are
 * flagged with setInvalid(false) and left in the list. filteData also flags live entries whose num
 * is zero or below and removes them, while isNeedUpdate only reports whether any box gift is still
 * live.
 */
package com.rallerel.mglive.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;
import com.cyvenor.live.tools.data.GiftDataModel;

public class BoxGiftDataModel extends GiftDataModel {
    @JSONField(name = "group")
    private String mGroup;

    @JSONField(name = "num")
    private int mNum;

    @JSONField(name = "expired")
    private int mExpired;

    /**
     * Not bound to JSON, so it must be set by the caller, in seconds, because it is compared with
     * System.currentTimeMillis()/1000.
     */
    private long mTimeStamp;

    /**
     * True by default; the helpers below only ever set it to false.
     */
    private boolean mIsInvalid = true;

    public String getGroup() {
        return mGroup;
    }
    public void setGroup(String group) {
        mGroup = group;
    }
    public int getNum() {
        return mNum;
    }
    public void setNum(int num) {
        mNum = num;
    }
    public int getExpired() {
        return mExpired;
    }
    public void setExpired(int expired) {
        mExpired = expired;
    }
    public long getTimeStamp() {
        return mTimeStamp;
    }
    public void setTimeStamp(long timeStamp) {
        mTimeStamp = timeStamp;
    }
    public boolean isInvalid() {
        return mIsInvalid;
    }
    public void setInvalid(boolean isInvalid) {
        mIsInvalid = isInvalid;
    }

    /**
     * Copies ten base fields from another gift; group, num, expired, timestamp and the flag keep
     * their values.
     */
    public void setGiftData(GiftDataModel giftDataModel) {
        setAnimType(giftDataModel.getAnimType());
        setCode(giftDataModel.getCode());
        setGid(giftDataModel.getGid());
        setHots(giftDataModel.getHots());
        setIcon(giftDataModel.getIcon());
        setName(giftDataModel.getName());
        setPhoto(giftDataModel.getPhoto());
        setPrice(giftDataModel.getPrice());
        setPriceType(giftDataModel.getPriceType());
        setTag(giftDataModel.getTag());
    }
    /**
     * 剔除不显示的数据
     */
    public static boolean filteData(List<GiftDataModel> list) {
        // Becomes true only when at least one entry is removed; a null or empty list returns
        // false.
        boolean isOutOfCount = false;
        if (null != list && list.size() > 0) {
            long orignalTimeStamp = System.currentTimeMillis()/1000;
            List<Integer> needRemoved = new ArrayList<Integer>();
            for (int i = 0; i < list.size(); i++) {
                GiftDataModel model = list.get(i);
                if (model instanceof BoxGiftDataModel) {
                    BoxGiftDataModel boxDataModel = (BoxGiftDataModel)model;
                    // With timestamp 1000 and expired 60, second 1061 counts as expired but 1060
                    // does not. An expired entry is skipped even with num 0, so it is never
                    // removed.
                    if (orignalTimeStamp > boxDataModel.getTimeStamp() + boxDataModel.getExpired()) {
                        boxDataModel.setInvalid(false);
                        continue;
                    }
                    if (boxDataModel.getNum() <= 0) {
                        boxDataModel.setInvalid(false);
                        // Each index is inserted at the front, so the list runs highest first,
                        // such as [5, 2] for hits at 2 and 5; removing in that order keeps the
                        // remaining indices valid.
                        needRemoved.add(0, i);
                    }
                }
            }
            if (needRemoved.size() > 0) {
                isOutOfCount = true;
                for (Integer index : needRemoved) {
                    // intValue() picks remove(int) by position; passing the Integer would call
                    // remove(Object) and look for an equal element instead.
                    list.remove(index.intValue());
                }
            }
        }
        return isOutOfCount;
    }

    /**
     * 判断箱子礼物是否中未进入过期
     */
    public static boolean isNeedUpdate(List<GiftDataModel> list){
        // True when at least one box gift has not expired; a null or empty list, or one with no
        // box gifts, gives false, and expired entries are flagged on the way.
        boolean isNeedUpdate =false;
        if (null != list && list.size() > 0) {
            long orignalTimeStamp = System.currentTimeMillis()/1000;
            for (GiftDataModel model : list) {
                if (model instanceof BoxGiftDataModel) {
                    BoxGiftDataModel boxDataModel = (BoxGiftDataModel)model;
                    if (orignalTimeStamp > boxDataModel.getTimeStamp() + boxDataModel.getExpired()) {
                        boxDataModel.setInvalid(false);
                        continue;
                    }else{
                        isNeedUpdate = true;
                    }

                }
            }

        }
        return isNeedUpdate;
    }
}
