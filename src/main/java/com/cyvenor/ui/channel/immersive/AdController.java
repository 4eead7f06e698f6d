package com.cyvenor.ui.channel.immersive;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.widget.RelativeLayout;

import com.rallerel.imgo.global.AreaConfig;
import com.rallerel.imgo.global.ReportParamsManager;
import com.teltenix.ads.api.AdWidgetInfoImp;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.ads.api.loader.AdLoader;
import com.teltenix.ads.api.loader.AdRequest;
import com.teltenix.config.AdConfig;
import com.teltenix.platform.sdk.AdPlatform;

/**
 * The ad rows of the immersive play feed: each row asks the ad SDK for the ad of its slot (the
 * row's adId), which the SDK shows in the row's ad layout. The page hears when an ad wants the feed's
 * video paused or resumed, and when the user closes an ad. While the list scrolls the ads pause.
 */
class AdController {

    /** What the immersive page does for its feed ads. */
    interface AdListener2 {
        void onPause();

        void onResume();

        void onClose();
    }

    private final Activity activity;
    private final SparseArray<AdLoader> loaders = new SparseArray<>();
    @Nullable
    private AdListener2 listener;

    AdController(Activity activity) {
        this.activity = activity;
    }

    void setAdListener(@Nullable AdListener2 listener) {
        this.listener = listener;
    }

    /** Requests the ad of slot adId for the row at position and shows it in container. */
    void loadAd(int adId, int position, final RelativeLayout container) {
        AdLoader old = loaders.get(position);
        if (old != null) {
            old.finish();
            loaders.remove(position);
        }
        AdConfig config = new AdConfig();
        config.setRdc(ReportParamsManager.getInstance().getRdc());
        config.setRch(ReportParamsManager.getInstance().getRch());
        final AdRequest request = new AdRequest().setRequestType("ADS_BANNER")
                .setConfig(config.setPositionId(adId).setAreaCode(AreaConfig.getAreaCode()))
                .setContainer(container);
        final AdLoader loader = AdPlatform.getInstance().createAdLoader(activity, request);
        if (loader == null) {
            return;
        }
        request.setAdsListener(new AdsListener() {
            @Override
            public void onAdListener(AdsEventType type, AdWidgetInfoImp info) {
                if (listener == null) {
                    return;
                }
                if (type == AdsEventType.PAUSE_POSITIVE_REQUESTED) {
                    listener.onPause();
                } else if (type == AdsEventType.RESUME_POSITIVE_REQUESTED) {
                    listener.onResume();
                } else if (type == AdsEventType.CLOSE_AD) {
                    container.removeAllViews();
                    listener.onClose();
                }
            }
        });
        loaders.put(position, loader);
        loader.requestAd(request);
    }

    /** SCROLL_STATE_IDLE: the list rests, and the ads go on; else it scrolls, and they pause. */
    void setScrollState(int state) {
        for (int i = 0; i < loaders.size(); i++) {
            if (state == RecyclerView.SCROLL_STATE_IDLE) {
                loaders.valueAt(i).resume();
            } else {
                loaders.valueAt(i).pause();
            }
        }
    }

    /** Ends every ad of the feed (the page closes or reloads). */
    void clearAd() {
        for (int i = 0; i < loaders.size(); i++) {
            loaders.valueAt(i).finish();
        }
        loaders.clear();
    }
}
