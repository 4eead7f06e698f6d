package com.cyvenor.noah.module_main.adapter.mango;

import android.util.SparseArray;

import com.cyvenor.noah.datalib.media.VideoInfo;
import com.rallerel.imgo.AppContextHolder;
import com.teltenix.ads.api.AdWidgetInfoImp;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.ads.api.loader.AdConfig;
import com.teltenix.ads.api.loader.AdRequest;
import com.teltenix.platform.core.AdPlatform;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The ads of the mango list: an ad row carries its ad position id; the first bind requests that ad
 * from the ad platform (one request per row), and the row is redrawn once it has come or failed.
 */
class AdsManager {
    private final WeakReference<MangoListAdapter> adapterRef;
    private final SparseArray<AdsLoaderWrap> wraps = new SparseArray<>();

    AdsManager(MangoListAdapter adapter) {
        this.adapterRef = new WeakReference<>(adapter);
    }

    AdsLoaderWrap getLoaderWrap(int adId) {
        return wraps.get(adId);
    }

    void loadAds(final VideoInfo videoInfo) {
        final AdsLoaderWrap old = wraps.get(videoInfo.getAdId());
        if (old != null && old.getVideoInfo() == videoInfo && old.getState() != AdsLoaderWrap.State.IDLE) {
            return;
        }
        if (old != null && old.getAdsLoader() != null) {
            old.getAdsLoader().finish();
        }
        final AdsLoaderWrap wrap = new AdsLoaderWrap();
        wrap.setVideoInfo(videoInfo);
        wrap.setState(AdsLoaderWrap.State.LOADING);
        wraps.put(videoInfo.getAdId(), wrap);

        AdRequest request = new AdRequest();
        request.setConfig(new com.teltenix.config.AdConfig().setPositionId(videoInfo.getAdId()));
        request.setRequestType("ADS_BANNER");
        request.setAdsListener(new AdsListener() {
            @Override
            public void onAdListener(AdsEventType type, AdWidgetInfoImp info) {
                if (type == AdsEventType.AD_REQUEST_SUCCESS) {
                    finish(wrap, AdsLoaderWrap.State.SUCCEED);
                } else if (type == AdsEventType.AD_REQUEST_FAIL) {
                    finish(wrap, AdsLoaderWrap.State.FAILED);
                }
            }
        });
        AdConfig loader = AdPlatform.getInstance().create(AppContextHolder.getAppContext(), request);
        wrap.setAdsLoader(loader);
        if (loader == null) {
            wrap.setState(AdsLoaderWrap.State.FAILED);
        } else {
            loader.requestAd(request);
        }
    }

    private void finish(AdsLoaderWrap wrap, AdsLoaderWrap.State state) {
        wrap.setState(state);
        MangoListAdapter adapter = adapterRef.get();
        if (adapter == null) {
            return;
        }
        List<VideoInfo> items = adapter.getItems();
        int position = items == null ? -1 : items.indexOf(wrap.getVideoInfo());
        if (position >= 0) {
            adapter.refreshItem(position);
        }
    }

    void clearAds() {
        for (int i = 0; i < wraps.size(); i++) {
            AdConfig loader = wraps.valueAt(i).getAdsLoader();
            if (loader != null) {
                loader.finish();
            }
        }
        wraps.clear();
    }
}
