package com.cyvenor.live.tools.data.user;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.live.tools.toolkit.common.IProguard;

/**
 * The signed-in user's own counts (message/v30/getMyNotice): dynamics, follows and fans.
 */
public class NoticeMessage implements IProguard {

    @JSONField(name = "dyCount")
    private int mDyCount;
    @JSONField(name = "followCount")
    private int mFollowCount;
    @JSONField(name = "fansCount")
    private int mFansCount;

    public int getDyCount() {
        return mDyCount;
    }

    public void setDyCount(int dyCount) {
        mDyCount = dyCount;
    }

    public int getFollowCount() {
        return mFollowCount;
    }

    public void setFollowCount(int followCount) {
        mFollowCount = followCount;
    }

    public int getFansCount() {
        return mFansCount;
    }

    public void setFansCount(int fansCount) {
        mFansCount = fansCount;
    }
}
