package com.cyvenor.ui.search;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.widget.RelativeLayout;

import com.rallerel.imgo.global.AreaConfig;
import com.rallerel.imgo.global.ReportParamsManager;
import com.teltenix.ads.api.AdWidgetInfoImp;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.ads.api.loader.AdRequest;
import com.teltenix.ads.api.loader.AdsLoader;
import com.teltenix.config.AdConfig;
import com.teltenix.platform.core.AdPlatform;
import com.cyvenor.ui.ad.BaseAdsListener;

/**
 * The ad rows of the search results: loads the ad of a row into its container, and tells the
 * list to remove a row whose ad failed or was closed.
 */
public class SearchItemManager {
    private final Activity activity;
    private final SparseArray<AdsLoader> loaders = new SparseArray<>();
    @Nullable
    private ItemRemoveListener removeListener;

    public interface ItemRemoveListener {
        void onItemRemoved(int position);

        void onItemRestored(int position);
    }

    public SearchItemManager(Activity activity) {
        this.activity = activity;
    }

    public void setOnItemRemoveListener(@Nullable ItemRemoveListener listener) {
        this.removeListener = listener;
    }

    public void loadAd(int adId, final int position, @Nullable final RelativeLayout adLayout) {
        if (activity == null || adLayout == null) {
            return;
        }
        AdConfig config = new AdConfig();
        config.setRdc(ReportParamsManager.getInstance().getRdc());
        config.setRch(ReportParamsManager.getInstance().getRch());
        AdRequest request = new AdRequest();
        request.setAdConfig(config.setPositionId(adId).setAreaCode(AreaConfig.getAreaCode()));
        request.setAdType("ADS_BANNER");
        request.setAdsListener(new BaseAdsListener() {
            @Override
            public void onAdListener(AdsListener.AdsEventType adsEventType, AdWidgetInfoImp adWidgetInfoImp) {
                AdsLoader loader = loaders.get(position);
                if (AdsListener.AdsEventType.AD_REQUEST_SUCCESS.equals(adsEventType)) {
                    adLayout.removeAllViews();
                    if (loader != null) {
                        loader.show(adLayout);
                    }
                } else if (AdsListener.AdsEventType.AD_REQUEST_FAIL.equals(adsEventType)
                        || AdsListener.AdsEventType.CLOSE_AD.equals(adsEventType)) {
                    adLayout.removeAllViews();
                    if (removeListener != null) {
                        removeListener.onItemRemoved(position);
                    }
                }
            }

            @Override
            public boolean isContentResourceAvailable() {
                return !activity.isFinishing();
            }
        });
        AdsLoader loader = AdPlatform.getInstance().createAdsLoader(activity, request);
        loaders.put(position, loader);
        if (loader != null) {
            loader.requestAd(request);
        }
    }

    public void onClear() {
        loaders.clear();
    }
}
