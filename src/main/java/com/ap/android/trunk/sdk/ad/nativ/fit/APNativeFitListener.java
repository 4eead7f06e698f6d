package com.ap.android.trunk.sdk.ad.nativ.fit;

import java.io.Serializable;

/**
 * Callbacks for a native ad. APNativeBase holds one in a serializable field, so implementations
 * must be serializable too. Unlike onAdLoadFailed, onAdFailed carries no reason.
 */
public interface APNativeFitListener extends Serializable {

    // 广告加载中
    void onAdLoading();

    // 广告加载成功
    void onAdLoaded(APNativeBase nativeAd);

    // 广告加载失败
    void onAdLoadFailed(APNativeBase nativeAd, String msg);

    // 点击广告
    void onAdClicked();

    // 广告失败
    void onAdFailed(APNativeBase nativeAd);

    // 广告曝光
    void onAdExposed();

    // 广告展示
    void onAdShown(APNativeBase nativeAd);

    // 确认deeplink
    void onDeeplinkConfirmed();

    // 广告关闭
    void onAdDismissed(APNativeBase nativeAd);

    // 广告超时
    void onAdTimeout();

    // 广告已经取消
    void onAdCancelled(APNativeBase nativeAd);

    // 广告预加载完毕
    void onAdPreload();

    // 广告已经准备好
    void onAdReady(APNativeBase nativeAd);

    // 刷新广告
    void onAdRefresh();

    // 开始下载
    void onAdDownloadStart();

    // 广告安装完毕
    void onAdInstalled();

    // 广告关闭
    void onAdClose();

    // 广告落地页出现
    void onLandingPresent();

    // 广告落地页消失
    void onLandingDismiss();
}
