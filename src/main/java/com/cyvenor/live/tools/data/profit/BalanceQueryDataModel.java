/*
 * Maps a balance query response by the JSONField key names and turns the allow_handle string into
 * a boolean.
 */
package com.cyvenor.live.tools.data.profit;

import com.alibaba.fastjson.annotation.JSONField;

public class BalanceQueryDataModel {

    @JSONField(name = "allow_handle")
    private String mAllowHandle;

    @JSONField(name = "balance")
    private String mBalance;

    @JSONField(name = "hint")
    private String mHint;

    /**
     * The key must keep this exact spelling, or the value is not bound and stays null.
     */
    @JSONField(name = "ali_acount")
    private String mAliAcount;

    public String getAliAcount() {
        return mAliAcount;
    }

    public void setAliAcount(String aliAcount) {
        this.mAliAcount = aliAcount;
    }

    public boolean isAllowHandle() {
        // Case-sensitive check: "YES" gives true, while "yes", "NO" or null give false.
        return mAllowHandle == null ? false : mAllowHandle.equals("YES");
    }

    public void setAllowHandle(String allowHandle) {
        this.mAllowHandle = allowHandle;
    }

    public String getBalance() {
        return mBalance;
    }

    public void setBalance(String balance) {
        this.mBalance = balance;
    }

    public String getHint() {
        return mHint;
    }

    public void setHint(String hint) {
        this.mHint = hint;
    }
}
