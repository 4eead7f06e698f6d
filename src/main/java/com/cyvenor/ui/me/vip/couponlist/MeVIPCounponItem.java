/*
 * Holds one row of the coupon list: a fixed style that picks the row layout, a fixed byte ID used
 * to find the row again later, and a title, subtitle and coupon entity that the screen fills in
 * and the adapter reads when binding. The constructor asserts through ConditionChecker that the
 * style is one of the four real row kinds.
 */
package com.cyvenor.ui.me.vip.couponlist;

import com.rallerel.imgo.util.ConditionChecker;
import com.cyvenor.net.entity.CouponListEntity;

final class MeVIPCounponItem {
    private final int mStyle;
    private final byte mID;

    private String mTitle;
    private String mSubTitle;
    private CouponListEntity.DataEntity.ListEntity mEntity;

    public MeVIPCounponItem(final int style) {
        // Rows built this way get ID.UNKNOWN, which many rows can share, so getItemByID finds only
        // the first of them.
        this(style, ID.UNKNOWN);
    }

    public MeVIPCounponItem(final int style, final byte id) {
        // Style.UNKNOWN (0) and any value outside 1 to 4 fail this check.
        ConditionChecker.assertCondition(Style.isValid(style));

        mStyle = style;
        mID = id;
    }

    public final int getStyle() {
        return mStyle;
    }

    public final byte getID() {
        return mID;
    }

    public final String getTitle() {
        return mTitle;
    }

    public final void setTitle(final String value) {
        mTitle = value;
    }

    public String getSubTitle() {
        return mSubTitle;
    }

    public void setSubTitle(final String value) {
        mSubTitle = value;
    }

    public CouponListEntity.DataEntity.ListEntity getEntity() {
        return mEntity;
    }

    public void setEntity(final CouponListEntity.DataEntity.ListEntity value) {
        mEntity = value;
    }

    /**
     * IDs are compared with == in the adapter's getItemByID. Only rows created with COUPON_HEADER
     * or COUPON_PAY can be found there and edited after the list is set.
     */
    public static final class ID {
        public static final byte UNKNOWN = 0;
        public static final byte COUPON_HEADER = 1; // 优惠券头部
        public static final byte COUPON_PAY = 2; // 优惠券尾部的可点击项目

        private ID() {
        }
    }

    public static final class Style {
        public static final int UNKNOWN = 0;
        public static final int HEADER = 1;
        public static final int ITEM_BUTTON = 2;
        public static final int ITEM = 3;
        public static final int DIVIDER = 4;

        private Style() {
        }

        /**
         * This is private, but the outer class's constructor can still call it because it is a
         * nested class.
         */
        private static boolean isValid(final int style) {
            switch (style) {
                case HEADER:
                case ITEM_BUTTON:
                case ITEM:
                case DIVIDER:
                    return true;

                default:
                    return false;
            }
        }
    }
}
