/*
 * Callback contract of seven void hooks; only onClickItemSkipAd receives an argument, a URL
 * string.
 */
package com.rallerel.mpdt.statistics.ads;

public interface AdLostCallback {
    void onReportError();
    void onCloseVideo();
    void onVipSkipAd();
    void onClickItemSkipAd(String url);
    void onSwitchMobileNet();
    void onPreAdClick();
    void onAdTimeout();
}
