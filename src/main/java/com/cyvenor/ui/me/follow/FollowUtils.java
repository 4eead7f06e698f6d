package com.cyvenor.ui.me.follow;

/**
 * Follow state kept across the app: the id of the newest dynamic of the follow feed that the user
 * has seen (cleared on sign-out), and the follow-changed signal.
 */
public final class FollowUtils {

    private static volatile String sFeedLatestDynamicID;

    private FollowUtils() {
    }

    public static void setFeedLatestDynamicID(String id) {
        sFeedLatestDynamicID = id;
    }

    public static String getFeedLatestDynamicID() {
        return sFeedLatestDynamicID;
    }

    public static void notifyFollowChanged() {
        FollowRefreshHelper.notifyFollowChanged();
    }
}
