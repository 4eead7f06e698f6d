package com.sollalix.zhuishushenqi.model;

import java.util.Date;

/**
 * The account's vouchers of one kind as the pay server answers them: each with its amount, what is
 * left of it and until when it holds.
 */
public class PayVouchers {
    private boolean ok;
    private Voucher[] vouchers;

    public boolean isOk() {
        return ok;
    }

    public Voucher[] getVouchers() {
        return vouchers;
    }

    public static class Voucher {
        private int amount;
        private int balance;
        private Date expired;

        public int getAmount() {
            return amount;
        }

        public int getBalance() {
            return balance;
        }

        public Date getExpired() {
            return expired;
        }
    }
}
