package com.sollalix.zhuishushenqi.model;

import java.util.List;

/**
 * The book server's answer to a purchase of chapters: what it took from the user's coins and
 * vouchers, and the chapters bought.
 */
public class BatchPayResponse {
    private boolean ok;
    private int useCurrency;
    private int useVoucher;
    private int useBeanVoucher;
    private List<ChaptersBean> chapters;

    public boolean isOk() {
        return ok;
    }

    public int getUseCurrency() {
        return useCurrency;
    }

    public int getUseVoucher() {
        return useVoucher;
    }

    public int getUseBeanVoucher() {
        return useBeanVoucher;
    }

    public List<ChaptersBean> getChapters() {
        return chapters;
    }

    /** One chapter bought: its number (from 1) and the key of its content. */
    public static class ChaptersBean {
        private int order;
        private String key;

        public int getOrder() {
            return order;
        }

        public String getKey() {
            return key;
        }
    }
}
