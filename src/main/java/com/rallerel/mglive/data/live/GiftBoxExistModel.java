/*
 * Holds the flag and redDot strings of a gift-box existence response, mapped by fastjson from
 * those key names. Because it is Serializable, the whole object can be written with Java
 * serialization.
 */
package com.rallerel.mglive.data.live;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.live.tools.toolkit.common.IProguard;

import java.io.Serializable;

public class GiftBoxExistModel implements IProguard, Serializable {

    @JSONField(name = "flag")
    private String mFlag;

    @JSONField(name = "redDot")
    private String mRedDot;

    public String getFlag() {
        return mFlag;
    }

    public void setFlag(String mFlag) {
        this.mFlag = mFlag;
    }

    public String getRedDot() {
        return mRedDot;
    }

    public void setRedDot(String mRedDot) {
        this.mRedDot = mRedDot;
    }

}
