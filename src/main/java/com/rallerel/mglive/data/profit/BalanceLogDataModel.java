/*
 * Holds one balance log entry parsed by fastjson: the status code, amount, id, status text and
 * time, with amount and time kept as strings. isSuccess reads only the numeric status code.
 */
package com.rallerel.mglive.data.profit;

import com.alibaba.fastjson.annotation.JSONField;

public class BalanceLogDataModel {

    @JSONField(name = "status_code")
    private int mStatusCode;

    @JSONField(name = "amount")
    private String mAmount;

    @JSONField(name = "id")
    private String mId;

    @JSONField(name = "status")
    private String mStatus;

    @JSONField(name = "time")
    private String mTime;

    public int getStatusCode() {
        return mStatusCode;
    }

    public void setStatusCode(int mStatusCode) {
        this.mStatusCode = mStatusCode;
    }

    public String getAmount() {
        return mAmount;
    }

    public void setAmount(String mAmount) {
        this.mAmount = mAmount;
    }

    public String getId() {
        return mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String mTime) {
        this.mTime = mTime;
    }

    /**
     * Success means status_code equals exactly 0. If the key is missing, the int keeps its default
     * 0, which also reads as success; any other code, e.g. 2, gives false.
     */
    public boolean isSuccess() {
        return mStatusCode == 0;
    }

}
