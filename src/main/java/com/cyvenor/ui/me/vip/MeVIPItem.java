/*
 * Models one row of the VIP list: a style that picks the row's layout and an ID that names the
 * row, both fixed at construction, plus display fields that the adapter reads. The adapter also
 * writes back to the item. It stores a fallback title in mTitle and, on a grid tap, records the
 * tapped cell's index in mVIPLibraryCurClickedIndex, so the item carries click state to whoever
 * handles the click.
 */
package com.cyvenor.ui.me.vip;

import android.support.annotation.Nullable;

import com.rallerel.imgo.util.ConditionChecker;
import com.cyvenor.net.entity.MobileListV5Entity;

import java.util.List;

final class MeVIPItem {

    public static final class ID {

        public static final byte UNKNOWN = 0;
        public static final byte COVER = 1;
        public static final byte PAY = 2;
        public static final byte VALIDITY = 3;
        public static final byte COUPON = 4;
        public static final byte ORDER = 5;
        public static final byte LIBRARY = 6;
        public static final byte LIBRARY_LIST = 7;

        // constructors

        private ID() {
            // do nothing.
        }
    }


    /**
     * These values double as the adapter's RecyclerView view types.
     */
    public static final class Style {

        public static final int UNKNOWN = 0;
        public static final int TITLE_BAR = 1;
        public static final int IMAGE = 2;
        public static final int BUTTON = 3;
        public static final int GRID = 4;
        public static final int DIVIDER_THICK = 5;
        public static final int DIVIDER_THIN = 6;

        // constructors

        private Style() {
            // do nothing.
        }

        // methods

        private static boolean isValid(final int style) {
            // UNKNOWN (0) and any value outside 1 to 6 are rejected.
            switch (style) {
                case TITLE_BAR:
                case IMAGE:
                case BUTTON:
                case GRID:
                case DIVIDER_THICK:
                case DIVIDER_THIN: {
                    return true;
                }
                default: {
                    break;
                }
            }

            return false;
        }
    }

    /**
     * Final, so the holder class chosen for an item never changes between creating and binding the
     * row.
     */
    private final int mStyle;
    /**
     * Compared with == by the adapter's getItemByID and title bar binding; it selects the icon,
     * default title and subtitle.
     */
    private final byte mID;
    private String mTitle;
    private String mSubTitle;
    private String mImageURL;
    /**
     * Entries shown by a GRID row; the adapter treats null as empty and shows at most the first
     * six.
     */
    @Nullable
    private List<MobileListV5Entity.HitDocEntity> mVIPLibraryEntityList;
    /**
     * Starts at 0 and is set by the adapter to the tapped cell's list index (0 to 5) just before
     * the item click listener is called.
     */
    private int mVIPLibraryCurClickedIndex;

    // constructors

    public MeVIPItem(final int style) {
        // Items made this way get ID.UNKNOWN, so getItemByID cannot find them by any named ID.
        this(style, ID.UNKNOWN);
    }

    public MeVIPItem(final int style, final byte id) {
        // The style goes through Style.isValid into ConditionChecker.assertCondition, so only the
        // six listed styles pass the check.
        ConditionChecker.assertCondition(Style.isValid(style));

        mStyle = style;
        mID = id;
    }

    // methods

    public int getStyle() {
        return mStyle;
    }

    public byte getID() {
        return mID;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(final String title) {
        // Also called by the adapter to store a default title string when the item has none.
        mTitle = title;
    }

    public String getSubTitle() {
        return mSubTitle;
    }

    public void setSubTitle(final String subTitle) {
        mSubTitle = subTitle;
    }

    public String getImageURL() {
        return mImageURL;
    }

    public void setImageURL(final String imageURL) {
        mImageURL = imageURL;
    }

    @Nullable
    public List<MobileListV5Entity.HitDocEntity> getVIPLibraryEntityList() {
        return mVIPLibraryEntityList;
    }

    public void setVIPLibraryEntityList(@Nullable final List<MobileListV5Entity.HitDocEntity> vipLibraryEntityList) {
        mVIPLibraryEntityList = vipLibraryEntityList;
    }

    public int getVIPLibraryCurClickedIndex() {
        return mVIPLibraryCurClickedIndex;
    }

    public void setVIPLibraryCurClickedIndex(final int vipLibraryCurClickedIndex) {
        mVIPLibraryCurClickedIndex = vipLibraryCurClickedIndex;
    }
}
