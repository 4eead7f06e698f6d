package com.cyvenor.live.tools.data.discovery;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.live.tools.toolkit.common.IProguard;

/**
 * A picture of a star's feed post: its big and small versions.
 */
public class DynamicImag implements IProguard, java.io.Serializable {

    @JSONField(name = "big")
    private String mBig;
    @JSONField(name = "small")
    private String mSmall;

    public String getBig() {
        return mBig;
    }

    public void setBig(String big) {
        mBig = big;
    }

    public String getSmall() {
        return mSmall;
    }

    public void setSmall(String small) {
        mSmall = small;
    }
}
