package com.cyvenor.ui.download.presenter;

import com.rallerel.imgo.BaseApplication;
import com.teltenix.ads.api.AdWidgetInfoImp;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.ads.api.loader.AdRequest;
import com.teltenix.ads.api.loader.AdsLoader;
import com.teltenix.config.AdConfig;
import com.teltenix.platform.core.AdPlatform;
import com.cyvenor.ui.ad.BaseAdsListener;

/**
 * Fetches the banner of a download screen's ad position through the ad platform and hands it to
 * the screen: shown once the request succeeds, the slot hidden when it fails or the ad is closed.
 */
public class SubCollectionPresenter {

    private final SubCollectionAdView view;
    private AdsLoader loader;

    public SubCollectionPresenter(SubCollectionAdView view) {
        this.view = view;
    }

    public void loadAd(int adId) {
        AdRequest request = new AdRequest().setAdType("ADS_BANNER")
                .setAdConfig(new AdConfig().setPositionId(adId));
        request.setAdsListener(new BaseAdsListener() {
            @Override
            public void onAdListener(AdsListener.AdsEventType type, AdWidgetInfoImp info) {
                if (AdsListener.AdsEventType.AD_REQUEST_SUCCESS.equals(type)) {
                    view.showAd(loader);
                } else if (AdsListener.AdsEventType.AD_REQUEST_FAIL.equals(type)
                        || AdsListener.AdsEventType.CLOSE_AD.equals(type)) {
                    view.hideAd();
                }
            }
        });
        // A new request replaces the last one.
        if (loader != null) {
            loader.finish();
        }
        loader = AdPlatform.getInstance().createAdsLoader(BaseApplication.getContext(), request);
        if (loader != null) {
            loader.requestAd(request);
        } else {
            view.hideAd();
        }
    }
}
