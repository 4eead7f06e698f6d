package com.cyvenor.ui.personalhomepage;

import com.cyvenor.ui.me.follow.FollowRefreshHelper;

/**
 * The personal page's counts and the list type of each follow/fans/fan-group tab.
 */
public final class CountFormatter {

    /** FansFollowFantuanFragment's list types, in tab order. */
    public static final int TYPE_FOLLOW = 4097;
    public static final int TYPE_FANS = 4098;
    public static final int TYPE_FANTUAN = 4099;

    private CountFormatter() {
    }

    /** Counts below 10000 as they are, larger ones in units of 10000 (as the follow lists show them). */
    public static String formatCount(long count) {
        return FollowRefreshHelper.formatCount(count);
    }

    /** Tab 0 lists follows, 1 fans, 2 fan groups. */
    public static int getTypeByPosition(int position) {
        switch (position) {
            case 1:
                return TYPE_FANS;
            case 2:
                return TYPE_FANTUAN;
            default:
                return TYPE_FOLLOW;
        }
    }
}
