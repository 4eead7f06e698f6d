package com.teltenix.ads.api;

import android.view.View;

import com.renvivel.mgutil.TapClickInfo;
import com.teltenix.ads.api.adview.BaseAdView;

/**
 * What a rendered ad view reports to the ad that owns it (BaseAdView, or the boot ad's loader):
 * loading, display, clicks, errors and its end. The views call it under several names; those
 * lead to the eight that an owner implements.
 */
public interface AdsContext {

    void onLoaded(Object ad);

    void onStarted(Object ad);

    void onFinished(Object ad);

    void onSuccess(String url, Object ad);

    void onDisplayError(String url, Object ad);

    void onPlayError(String url, Object ad);

    void onFail(String url, Object ad, int errorCode);

    void onClick(Object ad, TapClickInfo tapClickInfo);

    default void show() {
    }

    default void hideAd(BaseAdView.HideAdType type) {
    }

    default void hide(BaseAdView.HideAdType type) {
        hideAd(type);
    }

    default void onPauseDisplay() {
    }

    default View getView() {
        return null;
    }

    default void onEvent(String url, Object ad, int type) {
    }

    default void onAdError(String url, Object ad, int errorCode) {
        onFail(url, ad, errorCode);
    }

    default void onError(String url, Object ad, int errorCode) {
        onFail(url, ad, errorCode);
    }

    default void onViewCreateFailed(String reason, Object ad) {
        onDisplayError(reason, ad);
    }

    default void onViewShowFailed(String reason, Object ad) {
        onDisplayError(reason, ad);
    }

    default void onAdFinished(Object ad) {
        onFinished(ad);
    }

    default void onAdFinish(Object ad) {
        onFinished(ad);
    }

    default void onAdFinishNotice(Object ad) {
        onFinished(ad);
    }

    /**
     * The user closed the ad: BaseAdView implements this as onLoaded (its onAdLoaded reports the
     * dismiss, tells its close callback and releases the view); the boot ad's owner overrides it.
     */
    default void onAdClosed(Object ad) {
        onLoaded(ad);
    }

    default void onAdClose(Object ad) {
        onAdClosed(ad);
    }

    default void onClose(Object ad) {
        onAdClosed(ad);
    }

    default void onCloseClick(Object ad) {
        onAdClosed(ad);
    }

    default void onCloseClicked(Object ad) {
        onAdClosed(ad);
    }

    default void onDismissed(Object ad) {
        onAdClosed(ad);
    }

    default void onPopupClosed(Object ad) {
        onAdClosed(ad);
    }

    default void onPopupDismiss(Object ad) {
        onAdClosed(ad);
    }

    default void onPopupDismissed(Object ad) {
        onAdClosed(ad);
    }
}
