/*
 * Holds the reply of a balance query: the account, the balance, a hint text and the allow_handle
 * flag, all parsed as strings by fastjson. isAllowHandle turns the flag into a boolean.
 */
package com.rallerel.mglive.data.profit;

import com.alibaba.fastjson.annotation.JSONField;

public class BalanceQueryDataModel {

    /**
     * The annotation name ali_acount is the key fastjson binds, so it must keep this exact
     * spelling.
     */
    @JSONField(name = "ali_acount")
    private String mAliAcount;

    @JSONField(name = "allow_handle")
    private String  mAllowHandle;

    @JSONField(name = "balance")
    private String mBalance;

    @JSONField(name = "hint")
    private String mHint;

    public String getAliAcount() {
        return mAliAcount;
    }

    public void setAliAcount(String mAliAcount) {
        this.mAliAcount = mAliAcount;
    }

    /**
     * Only the exact string YES gives true. null, "yes", "NO" or any other value gives false.
     */
    public boolean isAllowHandle() {
        return mAllowHandle == null ? false : mAllowHandle.equals("YES");
    }

    public void setAllowHandle(String mAllowHandle) {
        this.mAllowHandle = mAllowHandle;
    }

    public String  getBalance() {
        return mBalance;
    }

    public void setBalance(String mBalance) {
        this.mBalance = mBalance;
    }

    public String getHint() {
        return mHint;
    }

    public void setHint(String mHint) {
        this.mHint = mHint;
    }

}
