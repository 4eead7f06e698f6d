/*
 * Maps one balance log record, using the key names given in the JSONField annotations. It reports
 * success from the numeric status code alone.
 */
package com.cyvenor.live.tools.data.profit;

import com.alibaba.fastjson.annotation.JSONField;

public class BalanceLogDataModel {

    /**
     * Defaults to 0 when the key is missing, so such a record counts as successful.
     */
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

    public void setAmount(String amount) {
        this.mAmount = amount;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        this.mStatus = status;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        this.mTime = time;
    }

    /**
     * Only a status code of exactly 0 counts as success: 0 gives true, while 1 or -1 give false.
     */
    public boolean isSuccess() {
        return mStatusCode == 0;
    }
}
