package com.cyvenor.noah.compc_play.util;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * What the short-video screens remember while the app runs: the comments the user liked, whether
 * play on mobile data was allowed and when its tip last showed, which one-time notices were shown,
 * and whether a follow changed.
 */
public final class PlaySessionFlags {
    private static final Set<String> likedCommentIds = new LinkedHashSet<>();
    private static long lastNetTipTime;
    private static boolean mobilePlayAllowed;
    private static boolean welcomeShown;
    private static boolean filmDialogShown;
    private static boolean longVideoNoticeShown;
    private static boolean moreNoticeShown;
    private static boolean praiseNoticeShown;
    private static boolean shortVideoNoticeShown;
    private static boolean followChanged;
    private static boolean recommendShown;

    private PlaySessionFlags() {
    }

    // liked comments

    public static synchronized void addLikedComment(String commentId) {
        likedCommentIds.add(commentId);
    }

    public static synchronized void removeLikedComment(String commentId) {
        likedCommentIds.remove(commentId);
    }

    public static synchronized boolean isCommentLiked(String commentId) {
        return likedCommentIds.contains(commentId);
    }

    public static synchronized List<String> getLikedCommentIds() {
        return new ArrayList<>(likedCommentIds);
    }

    // play on mobile data

    public static long getLastNetTipTime() {
        return lastNetTipTime;
    }

    public static void setLastNetTipTime(long time) {
        lastNetTipTime = time;
    }

    public static boolean isMobilePlayAllowed() {
        return mobilePlayAllowed;
    }

    public static void setMobilePlayAllowed(boolean allowed) {
        mobilePlayAllowed = allowed;
    }

    // one-time notices

    public static boolean hasShownWelcome() {
        return welcomeShown;
    }

    public static void markWelcomeShown() {
        welcomeShown = true;
    }

    public static boolean isFilmDialogShown() {
        return filmDialogShown;
    }

    public static void setFilmDialogShown() {
        filmDialogShown = true;
    }

    public static boolean isLongVideoNoticeShown() {
        return longVideoNoticeShown;
    }

    public static boolean isMoreNoticeShown() {
        return moreNoticeShown;
    }

    public static void setMoreNoticeShown() {
        moreNoticeShown = true;
    }

    public static boolean isPraiseNoticeShown() {
        return praiseNoticeShown;
    }

    public static void setPraiseNoticeShown() {
        praiseNoticeShown = true;
    }

    public static boolean isRecommendShown() {
        return recommendShown;
    }

    public static void markRecommendShown() {
        recommendShown = true;
    }

    public static boolean isShortVideoNoticeShown() {
        return shortVideoNoticeShown;
    }

    public static void markShortVideoNoticeShown() {
        shortVideoNoticeShown = true;
    }

    // follows

    public static void markFollowChanged() {
        followChanged = true;
    }
}
