package com.sollalix.zhuishushenqi.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * The reader plug-in's statistics: each call is an Umeng event named after the method, with its
 * argument as the label; onEvent sends the given event id.
 */
public class StatUtil {

    private static void report(Context context, String event, String label) {
        if (context != null) {
            MobclickAgent.onEvent(context, event, label == null ? "" : label);
        }
    }

    public static void onEvent(Context context, String eventId) {
        if (context != null) {
            MobclickAgent.onEvent(context, eventId);
        }
    }

    public static void setLoginState(Context context, boolean loggedIn) {
        report(context, "setLoginState", String.valueOf(loggedIn));
    }

    public static void logFirstChargeDialogShown(Context context, String label) {
        report(context, "logFirstChargeDialogShown", label);
    }

    public static void logVipExpiryDialogShown(Context context, String label) {
        report(context, "logVipExpiryDialogShown", label);
    }

    public static void onChargeClickEvent(Context context, String label) {
        report(context, "onChargeClickEvent", label);
    }

    public static void onChargeEvent(Context context, String label) {
        report(context, "onChargeEvent", label);
    }

    public static void onConvertEvent(Context context, String label) {
        report(context, "onConvertEvent", label);
    }

    public static void onDayModeOn(Context context) {
        report(context, "onDayModeOn", null);
    }

    public static void onH5PageJump(Context context, String label) {
        report(context, "onH5PageJump", label);
    }

    public static void onLoginState(Context context, String label) {
        report(context, "onLoginState", label);
    }

    public static void onMonthlyPayOpen(Context context, String label) {
        report(context, "onMonthlyPayOpen", label);
    }

    public static void onMonthlySearchClick(Context context, String label) {
        report(context, "onMonthlySearchClick", label);
    }

    public static void onNightModeOn(Context context) {
        report(context, "onNightModeOn", null);
    }

    public static void onPayPageEvent(Context context, String label) {
        report(context, "onPayPageEvent", label);
    }

    public static void onReadPayEvent(Context context, String label) {
        report(context, "onReadPayEvent", label);
    }

    public static void onRecordEvent(Context context, String label) {
        report(context, "onRecordEvent", label);
    }

    public static void onScanLocalBookClick(Context context, String label) {
        report(context, "onScanLocalBookClick", label);
    }

    public static void onShelfSyncClick(Context context, String label) {
        report(context, "onShelfSyncClick", label);
    }

    public static void onThemeSwitchClick(Context context, String label) {
        report(context, "onThemeSwitchClick", label);
    }

    public static void onVoucherEvent(Context context, String label) {
        report(context, "onVoucherEvent", label);
    }

    public static void recordClick(Context context, String label) {
        report(context, "recordClick", label);
    }

    public static void recordCount(Context context, String label) {
        report(context, "recordCount", label);
    }

    public static void recordSearchListClick(Context context, String label) {
        report(context, "recordSearchListClick", label);
    }

    public static void recordTagClick(Context context, String label) {
        report(context, "recordTagClick", label);
    }

    public static void trackAddShelf(Context context) {
        report(context, "trackAddShelf", null);
    }

    public static void trackAuthorClick(Context context, String label) {
        report(context, "trackAuthorClick", label);
    }

    public static void trackAuthorWorks(Context context, String label) {
        report(context, "trackAuthorWorks", label);
    }

    public static void trackBookHelp(Context context, String label) {
        report(context, "trackBookHelp", label);
    }

    public static void trackBookInfoClick(Context context, String label) {
        report(context, "trackBookInfoClick", label);
    }

    public static void trackBookInfoOpen(Context context) {
        report(context, "trackBookInfoOpen", null);
    }

    public static void trackComicAddShelf(Context context) {
        report(context, "trackComicAddShelf", null);
    }

    public static void trackComicEvent(Context context, String label) {
        report(context, "trackComicEvent", label);
    }

    public static void trackEndPageAddShelf(Context context, String label) {
        report(context, "trackEndPageAddShelf", label);
    }

    public static void trackEndPageOpen(Context context, String label) {
        report(context, "trackEndPageOpen", label);
    }

    public static void trackEpubAddShelf(Context context) {
        report(context, "trackEpubAddShelf", null);
    }

    public static void trackEpubBookInfo(Context context) {
        report(context, "trackEpubBookInfo", null);
    }

    public static void trackGuessYouLike(Context context, String label) {
        report(context, "trackGuessYouLike", label);
    }

    public static void trackHotSearch(Context context, String label) {
        report(context, "trackHotSearch", label);
    }

    public static void trackHotWordRecommend(Context context, String label) {
        report(context, "trackHotWordRecommend", label);
    }

    public static void trackMakeUpSign(Context context, String label) {
        report(context, "trackMakeUpSign", label);
    }

    public static void trackMonthlyOpen(Context context, String label) {
        report(context, "trackMonthlyOpen", label);
    }

    public static void trackNormalPost(Context context, String label) {
        report(context, "trackNormalPost", label);
    }

    public static void trackQuestionEvent(Context context, String label) {
        report(context, "trackQuestionEvent", label);
    }

    public static void trackRelatedBookList(Context context, String label) {
        report(context, "trackRelatedBookList", label);
    }

    public static void trackReviewBook(Context context, String label) {
        report(context, "trackReviewBook", label);
    }

    public static void trackSearchEvent(Context context, String label) {
        report(context, "trackSearchEvent", label);
    }

    public static void trackSearchHistory(Context context, String label) {
        report(context, "trackSearchHistory", label);
    }

    public static void trackSignClick(Context context, String label) {
        report(context, "trackSignClick", label);
    }

    public static void trackStartRead(Context context) {
        report(context, "trackStartRead", null);
    }

    public static void trackTagSearch(Context context, String label) {
        report(context, "trackTagSearch", label);
    }

    public static void trackWelfareEntry(Context context, String label) {
        report(context, "trackWelfareEntry", label);
    }

    public static void trackWelfareVisit(Context context) {
        report(context, "trackWelfareVisit", null);
    }
}
