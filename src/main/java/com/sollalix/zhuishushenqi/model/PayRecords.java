package com.sollalix.zhuishushenqi.model;

import java.util.Date;

/**
 * The account's pay records as the pay server answers them: its charges or its purchases, each with
 * what it was, its amount in coins and when.
 */
public class PayRecords {
    private boolean ok;
    private Record[] records;

    public boolean isOk() {
        return ok;
    }

    public Record[] getRecords() {
        return records;
    }

    public static class Record {
        private String title;
        private int amount;
        private Date created;

        public String getTitle() {
            return title;
        }

        public int getAmount() {
            return amount;
        }

        public Date getCreated() {
            return created;
        }
    }
}
