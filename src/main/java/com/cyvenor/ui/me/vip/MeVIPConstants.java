/*
 * Holds the string keys under CouponExtra and RequestKey and the integer CouponType codes shared
 * by the VIP package.
 */
package com.cyvenor.ui.me.vip;

public final class MeVIPConstants {

    public static final class CouponExtra {

        public static final String TYPE = "type";
        public static final String ENTITY = "entity";
    }

    public static final class CouponType {

        public static final int UNKNOWN = -1;
        public static final int ORDER = 0;
        public static final int COUPON = 1;

        /**
         * Only ORDER (0) and COUPON (1) are valid; UNKNOWN (-1) and every other value return
         * false.
         */
        public static boolean isValid(final int couponType) {
            switch (couponType) {
                case ORDER:
                case COUPON: {
                    return true;
                }
                default: {
                    break;
                }
            }

            return false;
        }
    }


    public static final class RequestKey {

        public static final String TYPE = "type";
    }
}
