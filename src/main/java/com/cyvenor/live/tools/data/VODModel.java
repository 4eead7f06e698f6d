package com.cyvenor.live.tools.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.live.tools.toolkit.common.IProguard;

/**
 * A replay video: its play URL and whether it plays through the main app's player.
 */
public class VODModel implements IProguard {

    @JSONField(name = "playUrl")
    private String mPlayUrl;
    @JSONField(name = "mgtvType")
    private boolean mMgtvType;

    public String getPlayUrl() {
        return mPlayUrl;
    }

    public void setPlayUrl(String playUrl) {
        mPlayUrl = playUrl;
    }

    public boolean isMgtvType() {
        return mMgtvType;
    }

    public void setMgtvType(boolean mgtvType) {
        mMgtvType = mgtvType;
    }
}
