package com.cyvenor.live.tools.data.entertainer;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.live.tools.toolkit.common.IProguard;

/**
 * A fan-club (guard) rank a user can buy for a star: its gift id, name, icon, price and days.
 */
public class ContrData implements IProguard {

    @JSONField(name = "gid")
    private String mGid;
    @JSONField(name = "name")
    private String mName;
    @JSONField(name = "icon")
    private String mIcon;
    @JSONField(name = "price")
    private String mPrice;
    @JSONField(name = "cyc")
    private String mCyc;

    public String getGid() {
        return mGid;
    }

    public void setGid(String gid) {
        mGid = gid;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getIcon() {
        return mIcon;
    }

    public void setIcon(String icon) {
        mIcon = icon;
    }

    public String getPrice() {
        return mPrice;
    }

    public void setPrice(String price) {
        mPrice = price;
    }

    public String getCyc() {
        return mCyc;
    }

    public void setCyc(String cyc) {
        mCyc = cyc;
    }
}
