/*
 * Holds the amount string of a withdraw apply response, bound from the amount key.
 */
package com.cyvenor.live.tools.data.profit;

import com.alibaba.fastjson.annotation.JSONField;

public class WithDrawApplyDataModel {

    @JSONField(name = "amount")
    private String mAmount;

    public String getAmount() {
        return mAmount;
    }

    public void setAmount(String amount) {
        this.mAmount = amount;
    }
}
