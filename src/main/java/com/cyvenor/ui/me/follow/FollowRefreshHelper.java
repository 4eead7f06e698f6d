package com.cyvenor.ui.me.follow;

import android.content.Context;
import android.text.TextUtils;

import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageActivity;

import java.util.Locale;

/**
 * Shared helpers of the follow screens: the follow-changed signal that the follow feeds read on
 * their next resume, the avatar and image URLs they load, the counts and durations they show, and
 * the pages a follow row opens.
 */
public final class FollowRefreshHelper {

    private static volatile boolean sNeedRefresh;
    private static volatile boolean sLastFollowed;

    private FollowRefreshHelper() {
    }

    /** Marks the follow lists stale so that they reload when next shown. */
    public static void refresh() {
        sNeedRefresh = true;
        FollowRefreshNotifier.notifyRefresh();
    }

    /** Marks the follow lists stale, then runs {@code done} when given. */
    public static void refresh(Runnable done) {
        refresh();
        if (done != null) {
            done.run();
        }
    }

    public static void notifyFollowChanged() {
        refresh();
    }

    public static void setFollowed(boolean followed) {
        sLastFollowed = followed;
    }

    public static boolean isFollowed() {
        return sLastFollowed;
    }

    /** Returns whether a refresh was asked for since the last call, and clears the mark. */
    public static boolean consumeRefresh() {
        boolean need = sNeedRefresh;
        sNeedRefresh = false;
        return need;
    }

    public static String getAvatarUrl(String photo) {
        return TextUtils.isEmpty(photo) ? null : photo.trim();
    }

    public static String buildAvatarUrl(String photo, int sizeDp) {
        return buildImageUrl(photo, sizeDp);
    }

    /** The image server has no size parameter that the code names, so the URL stays as given. */
    public static String buildImageUrl(String url, int size) {
        return getAvatarUrl(url);
    }

    public static String getSizedImageUrl(String url, int width, int height) {
        return getAvatarUrl(url);
    }

    /** Seconds as m:ss, or h:mm:ss from one hour on. */
    public static String formatDuration(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** Counts below 10000 as they are, larger ones in units of 10000 (万) with one decimal. */
    public static String formatCount(long count) {
        if (count < 10000) {
            return String.valueOf(Math.max(count, 0));
        }
        return String.format(Locale.US, "%.1f万", count / 10000.0);
    }

    public static void openPersonalPage(Context context, int accountType, String uid) {
        FantuanUserHomepageActivity.startHomepage(context, uid, accountType, null, false, 0);
    }

    public static void openDynamicDetail(Context context, Object dynamicId) {
        openDynamicDetail(context, dynamicId == null ? null : String.valueOf(dynamicId));
    }

    public static void openDynamicDetail(Context context, String dynamicId) {
        if (context == null || TextUtils.isEmpty(dynamicId)) {
            return;
        }
        com.cyvenor.ui.fantuan.detail.FantuanDetailActivity.start(context, dynamicId, null, 0, 0);
    }
}
