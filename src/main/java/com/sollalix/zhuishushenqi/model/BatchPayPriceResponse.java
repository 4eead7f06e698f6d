package com.sollalix.zhuishushenqi.model;

import java.util.List;

/**
 * The pay server's price for buying chapters: the full and the payable price (in coins, as text),
 * the discount factor and its kind, the offers applied, and whether vouchers may pay.
 */
public class BatchPayPriceResponse {
    private boolean ok;
    private String price;
    private String realPrice;
    private float discount;
    private String discountType;
    private List<String> offers;
    private boolean allowVoucher;
    private boolean allowBeanVoucher;
    private BookDiscountInfo bookDiscountInfo;

    public boolean isOk() {
        return ok;
    }

    public String getPrice() {
        return price;
    }

    public String getRealPrice() {
        return realPrice;
    }

    public float getDiscount() {
        return discount;
    }

    public String getDiscountType() {
        return discountType;
    }

    public List<String> getOffers() {
        return offers;
    }

    public boolean isAllowVoucher() {
        return allowVoucher;
    }

    public boolean isAllowBeanVoucher() {
        return allowBeanVoucher;
    }

    public BookDiscountInfo getBookDiscountInfo() {
        return bookDiscountInfo;
    }

    /** The book's limited-time offer: its price factor and whether it applies now. */
    public static class BookDiscountInfo {
        private float priceDiscount;
        private boolean priceDiscountEnabled;

        public float getPriceDiscount() {
            return priceDiscount;
        }

        public boolean isPriceDiscountEnabled() {
            return priceDiscountEnabled;
        }
    }
}
