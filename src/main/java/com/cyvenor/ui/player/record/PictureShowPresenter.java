package com.cyvenor.ui.player.record;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.cyvenor.ui.ad.BaseAdsListener;
import com.rallerel.imgo.BaseApplication;
import com.teltenix.ads.api.AdWidgetInfoImp;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.ads.api.adview.AdConfig;
import com.teltenix.ads.api.loader.AdRequest;
import com.teltenix.ads.api.loader.AdsLoader;
import com.teltenix.platform.core.AdPlatform;

/**
 * The play-record page's banner ad: asks the ad platform for the banner of a position and tells
 * the page when it is ready to show (getAdConfig then attaches it) or when it is closed or fails.
 */
public class PictureShowPresenter {

    public interface Callback {
        @Nullable
        Activity getCurrentActivity();

        void closeAd();

        void onAdReady(boolean isElderly, AdWidgetInfoImp adWidgetInfoImp);
    }

    private final Callback callback;
    @Nullable
    private AdsLoader loader;
    private boolean ready;

    public PictureShowPresenter(Callback callback) {
        this.callback = callback;
    }

    public void loadAd(int positionId) {
        AdRequest request = new AdRequest().setAdType("ADS_BANNER")
                .setAdConfig(new com.teltenix.config.AdConfig().setPositionId(positionId));
        request.setAdsListener(new BaseAdsListener() {
            @Override
            public void onAdListener(AdsListener.AdsEventType type, AdWidgetInfoImp info) {
                if (AdsListener.AdsEventType.AD_REQUEST_SUCCESS.equals(type)) {
                    ready = true;
                    callback.onAdReady(false, info);
                } else if (AdsListener.AdsEventType.AD_REQUEST_FAIL.equals(type)
                        || AdsListener.AdsEventType.CLOSE_AD.equals(type)) {
                    ready = false;
                    callback.closeAd();
                }
            }
        });
        if (loader != null) {
            loader.finish();
        }
        ready = false;
        Activity activity = callback.getCurrentActivity();
        loader = AdPlatform.getInstance().createAdsLoader(activity != null ? activity : BaseApplication.getContext(), request);
        if (loader != null) {
            loader.requestAd(request);
        }
    }

    public boolean isAdReady() {
        return ready;
    }

    @Nullable
    public AdConfig getAdConfig() {
        return loader == null ? null : new AdConfig(loader);
    }
}
