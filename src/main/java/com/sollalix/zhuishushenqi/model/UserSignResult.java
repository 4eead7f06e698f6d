package com.sollalix.zhuishushenqi.model;

/**
 * The book server's answer to a daily sign-in: the reward (days of monthly pass or vouchers) and
 * what can be shared about it.
 */
public class UserSignResult {
    private boolean ok;
    private String code;
    private String time;
    private int day;
    private int amount;
    private long monthly;
    private ShareBean share;

    public boolean isOk() {
        return ok;
    }

    public String getCode() {
        return code;
    }

    public String getTime() {
        return time;
    }

    public int getDay() {
        return day;
    }

    public int getAmount() {
        return amount;
    }

    public long getMonthly() {
        return monthly;
    }

    public ShareBean getShare() {
        return share;
    }

    public static class ShareBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
