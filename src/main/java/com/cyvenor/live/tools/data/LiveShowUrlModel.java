package com.cyvenor.live.tools.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.live.tools.toolkit.common.IProguard;

/**
 * The play address of a live show, its state ("offline" when over) and its play key.
 */
public class LiveShowUrlModel implements IProguard {

    @JSONField(name = "url")
    private String mUrl;
    @JSONField(name = "liveStatus")
    private String mLiveStatus;
    @JSONField(name = "npuk")
    private String mNpuk;

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getLiveStatus() {
        return mLiveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        mLiveStatus = liveStatus;
    }

    public String getNpuk() {
        return mNpuk;
    }

    public void setNpuk(String npuk) {
        mNpuk = npuk;
    }

    /** An FLV stream: its address ends with "flv", in any case (as the play reports tell formats). */
    @JSONField(serialize = false)
    public boolean isFlv() {
        return mUrl != null && mUrl.regionMatches(true, mUrl.length() - 3, "flv", 0, 3);
    }
}
