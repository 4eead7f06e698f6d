package com.cyvenor.live.tools.data.user;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.live.tools.toolkit.common.IProguard;

/**
 * A coin top-up choice: product id, coins and price.
 */
public class RuleModel implements IProguard {

    @JSONField(name = "pid")
    private String mPid;
    @JSONField(name = "count")
    private String mCount;
    @JSONField(name = "price")
    private String mPrice;

    public String getPid() {
        return mPid;
    }

    public void setPid(String pid) {
        mPid = pid;
    }

    public String getCount() {
        return mCount;
    }

    public void setCount(String count) {
        mCount = count;
    }

    public String getPrice() {
        return mPrice;
    }

    public void setPrice(String price) {
        mPrice = price;
    }
}
