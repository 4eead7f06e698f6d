package com.renvivel.brower;

/**
 * What an ad page asks of the app through the web view's JavaScript bridge. Each host answers
 * what it supports; the ad views name the three calls of an ad page (a click, its size, a
 * tracking url) in their own words, which lead to one another: jumpPage to onAdClick, onJsClick
 * and onVideoClick; postAdMonitor to onReportUrl, onJsReport, onReport and onOpenUrl; getSize to
 * getAdSize and getAdSizeString.
 */
public interface JsBridgeListener {

    default void jumpPage(String target, String url) {
        onAdClick(target, url);
    }

    default void onAdClick(String target, String url) {
        onJsClick(target, url);
    }

    default void onJsClick(String target, String url) {
        onVideoClick(target, url);
    }

    default void onVideoClick(String target, String url) {
    }

    default void postAdMonitor(String target, String url) {
        onReportUrl(target, url);
    }

    default void onReportUrl(String target, String url) {
        onJsReport(target, url);
    }

    default void onJsReport(String target, String url) {
        onReport(target, url);
    }

    default void onReport(String target, String url) {
        onOpenUrl(target, url);
    }

    default void onOpenUrl(String target, String url) {
    }

    /** The ad's size in dp, "width*height". */
    default String getSize() {
        return getAdSize();
    }

    default String getAdSize() {
        return getAdSizeString();
    }

    default String getAdSizeString() {
        return "";
    }

    default String getDeviceInfo() {
        return "";
    }

    default String getUserInfo() {
        return "";
    }

    default String getVideoInfo() {
        return "";
    }

    default String getBranchInfo() {
        return "";
    }

    default String getFactorInfo() {
        return "";
    }

    default String getBaseFolder() {
        return "";
    }

    default String getPluginConfig() {
        return "";
    }

    default String getMediaUrl(String data) {
        return "";
    }

    default String pointQuery(String data) {
        return "";
    }

    /** The asynchronous form of pointQuery: the answer comes back through the page's callback. */
    default void requestPointQuery(String data) {
    }

    default void openBrowser(String url) {
    }

    default void closeWebView() {
    }

    default void showShareMenus(String data) {
    }

    default void shareTo(String data) {
    }

    default void switchBranch(String data) {
    }

    default void changeFactor(String data) {
    }

    default void feedbackResult(String data) {
    }

    default void playNext(String data) {
    }

    default void checkAuth(String data) {
    }

    default void showLogin() {
    }

    /** A story page's message for the app. */
    default void sendToNative(String message) {
    }

    default String getClientInfo() {
        return getDeviceInfo();
    }

    default String doClientAction(String action) {
        return "";
    }

    default void report(String url) {
        postAdMonitor(null, url);
    }
}
