package com.sollalix.zhuishushenqi.model;

/**
 * A book's price as the book server answers it: the original and the real price (with their texts)
 * and, during a limited-time offer, the discount.
 */
public class BookPriceInfo {
    private boolean ok;
    private DocBean doc;

    public boolean isOk() {
        return ok;
    }

    public DocBean getDoc() {
        return doc;
    }

    public static class DocBean {
        private int originalPrice;
        private float realPrice;
        private String originalPriceText;
        private String realPriceText;
        private DiscountBean discount;

        public int getOriginalPrice() {
            return originalPrice;
        }

        public float getRealPrice() {
            return realPrice;
        }

        public String getOriginalPriceText() {
            return originalPriceText;
        }

        public String getRealPriceText() {
            return realPriceText;
        }

        public DiscountBean getDiscount() {
            return discount;
        }

        /** The offer: the price factor (0 free), its text, its start and end, and the ms left. */
        public static class DiscountBean {
            private float priceDiscount;
            private String discountText;
            private String startTime;
            private String endTime;
            private long timeRemaining;

            public float getPriceDiscount() {
                return priceDiscount;
            }

            public String getDiscountText() {
                return discountText;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public long getTimeRemaining() {
                return timeRemaining;
            }
        }
    }
}
