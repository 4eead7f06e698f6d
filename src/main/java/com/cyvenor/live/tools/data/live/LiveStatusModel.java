/*
 * Maps a live status response and reduces its result string to a single living check, with
 * defaults for any key the response leaves out.
 */
package com.cyvenor.live.tools.data.live;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

public class LiveStatusModel {

    /**
     * Starts as "offline", so isLiving is false when no result key arrives.
     */
    private String mResult = "offline";
    private String mJumpUrl = "";

    @JSONField(name = "result")
    public void setResult(String result) {
        this.mResult = result;
    }

    @JSONField(name = "jumpUrl")
    public void setJumpUrl(String jumpUrl) {
        this.mJumpUrl = jumpUrl;
    }

    public String getJumpUrl() {
        return mJumpUrl;
    }

    public boolean isLiving() {
        // Exact, case-sensitive match: "online" gives true, while null or "ONLINE" give false.
        return TextUtils.equals("online", mResult);
    }
}
