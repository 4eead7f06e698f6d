/*
 * Holds the amount string of a withdrawal application, mapped by fastjson from the amount key.
 */
package com.rallerel.mglive.data.profit;

import com.alibaba.fastjson.annotation.JSONField;

public class WithDrawApplyDataModel {

    @JSONField(name = "amount")
    private String mAmount;

    public String getAmount() {
        return mAmount;
    }

    public void setAmount(String mAmount) {
        this.mAmount = mAmount;
    }

}
