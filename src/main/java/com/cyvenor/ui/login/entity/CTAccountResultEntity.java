/*
 * Result of an account authentication call: an integer result code, optional data with access
 * code, gwAuth, number and expiredTime, plus message and request id.
 */
package com.cyvenor.ui.login.entity;

import com.cyvenor.json.JsonInterface;

public class CTAccountResultEntity implements JsonInterface {

    public int result;
    public Data data;
    public String msg;
    public String reqId;

    public CTAccountResultEntity(int result) {
        this.result = result;
    }

    /**
     * Only code 0 counts as success.
     */
    public boolean isSuccess() {
        return result == 0;
    }

    /**
     * Code 1 is a cancel; any code other than 0 and 1, such as 2, is neither success nor cancel.
     */
    public boolean isCancel() {
        return result == 1;
    }

    public static class Data implements JsonInterface {
        public String accessCode;
        public String gwAuth;
        public String number;
        public int expiredTime;
    }
}
