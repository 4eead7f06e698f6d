package com.sollalix.zhuishushenqi.model;

/**
 * The account's balances as the pay server answers them: coins, vouchers, bean vouchers, the monthly
 * pass (and until when, in ms) and the new-user offer (and until when, in ms).
 */
public class PayBalance {

    private boolean ok;
    private String code;
    private int balance;
    private int voucherBalance;
    private int beanVoucherBalance;
    private boolean isMonthly;
    private long monthly;
    private boolean newUser;
    private long time;
    private int voucherCount;

    public boolean isOk() {
        return ok;
    }

    public String getCode() {
        return code;
    }

    public int getBalance() {
        return balance;
    }

    public int getVoucherBalance() {
        return voucherBalance;
    }

    public int getBeanVoucherBalance() {
        return beanVoucherBalance;
    }

    public boolean isMonthly() {
        return isMonthly;
    }

    public long getMonthly() {
        return monthly;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public int getVoucherCount() {
        return voucherCount;
    }

    public long getTime() {
        return time;
    }
}
