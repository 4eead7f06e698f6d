/*
 * Holds the two raw strings fastjson reads from the "flag" and "redDot" keys of a gift box check
 * response. Nothing is converted, so callers must interpret both values themselves.
 */
package com.cyvenor.live.tools.data.live;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.live.tools.toolkit.common.IProguard;

import java.io.Serializable;

// 判断时候有开宝箱
public class GiftBoxExistModel implements IProguard, Serializable {

    /**
     * Kept fixed so that serialized copies stay readable for as long as the fields are unchanged.
     */
    private static final long serialVersionUID = 3650561395897897478L;

    @JSONField(name = "flag")
    private String mFlag;

    @JSONField(name = "redDot")
    private String mRedDot;

    public String getFlag() {
        return mFlag;
    }

    public void setFlag(String flag) {
        this.mFlag = flag;
    }

    public String getRedDot() {
        return mRedDot;
    }

    public void setRedDot(String redDot) {
        this.mRedDot = redDot;
    }
}
