package com.veldaro.sdk.ad.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.veldaro.sdk.ad.APBaseAD;
import com.veldaro.sdk.ad.listener.AdEventListener;
import com.veldaro.sdk.ad.listener.AdListenerWrapper;
import com.veldaro.sdk.ad.listener.BannerAdListener;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the veldaro ad SDK's banner ad (the SDK is not bundled): it loads through APBaseAD
 * with the banner's config keys and tells its listener; the banner networks' wrappers are not
 * bundled, so no network loads a banner (each platform fails as unavailable).
 */
public class APBanner extends APBaseAD {

    private ViewGroup container;

    public APBanner(Activity activity, String slotId, final BannerAdListener listener) {
        super(activity, slotId, ADType.AD_TYPE_BANNER.value, "ad_banner_retry_count", "ad_banner_retry_interval",
                "ad_banner", new AdListenerWrapper(new AdEventListener() {
                    @Override
                    public void onSuccess(APBaseAD ad, String platform) {
                        listener.onSuccess(ad, platform);
                    }

                    @Override
                    public void onFail(APBaseAD ad, String platform, String error) {
                        listener.onFail(ad, platform, error);
                    }

                    @Override
                    public void onClose(APBaseAD ad, String platform) {
                    }

                    @Override
                    public void onClick(APBaseAD ad, String platform) {
                        listener.onClick(ad, platform);
                    }

                    @Override
                    public void onGotoDeeplink(APBaseAD ad) {
                    }

                    @Override
                    public void onGotoDownload(APBaseAD ad) {
                    }
                }, null, null));
    }

    /** Loads a banner into the container. */
    public void loadBanner(ViewGroup container) {
        this.container = container;
        load();
    }

    @Override
    protected void loadPlatform(String name, ADParams adParams) {
        onPlatformLoadFailed(new ADPlatform(0, name, null, currentRequestId, adParams), noAvailablePlatformMsg);
    }

    @Override
    protected List<String> defaultPlatforms() {
        return Collections.emptyList();
    }

    @Override
    protected void onRefresh() {
    }

    @Override
    protected void onPrepare() {
    }

    @Override
    protected void onRelease() {
    }

    @Override
    protected void onResume2() {
    }

    @Override
    protected void onPause2() {
    }

    @Override
    protected void onActivityDestroyed() {
    }

    @Override
    protected void onLoad() {
    }

    @Override
    protected void onLoadTimeout() {
    }

    @Override
    protected void doShow() {
    }
}
