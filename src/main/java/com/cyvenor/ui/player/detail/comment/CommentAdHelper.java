package com.cyvenor.ui.player.detail.comment;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.rallerel.imgo.abroad.AreaManager;
import com.rallerel.imgo.global.AreaConfig;
import com.rallerel.imgo.global.ReportParamsManager;
import com.teltenix.ads.api.AdWidgetInfoImp;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.ads.api.loader.AdRequest;
import com.teltenix.ads.api.loader.AdsLoader;
import com.teltenix.config.AdConfig;
import com.teltenix.platform.sdk.AdPlatform;
import com.cyvenor.ui.ad.BaseAdsListener;

import java.lang.ref.WeakReference;

/**
 * The ad row among the comments (comment tab and info tab): asks the ad SDK for the comment ad of
 * the page and shows it in the row's container; tells the screen when the user closes it.
 */
public class CommentAdHelper {

    /** Hears the user on the comment ad: the close button was tapped, then the ad was closed. */
    public interface CommentAdListener {
        void onAdClosed(int index);

        void onAdCloseClicked(int index);
    }

    private final WeakReference<Activity> activityRef;
    private CommentAdListener listener;
    private AdsLoader loader;
    private WeakReference<ViewGroup> containerRef;
    private int pageType;
    private AdsListener adsListener;

    public CommentAdHelper(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void setAdListener(CommentAdListener listener) {
        this.listener = listener;
    }

    /** pageType: the page's ad position; the ad is shown in container at width x height. */
    public void requestAd(int pageType, int appSource, RelativeLayout container, int width, int height) {
        Activity activity = activityRef.get();
        if (activity == null || container == null) {
            return;
        }
        clearAd();
        this.pageType = pageType;
        containerRef = new WeakReference<ViewGroup>(container);
        AdPlatform.getInstance().setAreaCode(AreaManager.getInstance().getCurrentArea() == null ? 0 : AreaManager.getInstance().getCurrentArea().areaCode);
        AdConfig config = new AdConfig();
        config.setRdc(ReportParamsManager.getInstance().getRdc());
        config.setRch(ReportParamsManager.getInstance().getRch());
        AdRequest request = new AdRequest();
        request.setAdConfig(config.setPositionId(pageType).setAreaCode(AreaConfig.getAreaCode()));
        request.setAdType("ADS_BANNER");
        request.setContainer(container);
        adsListener = new BaseAdsListener() {
            @Override
            public void onAdListener(AdsListener.AdsEventType type, @Nullable AdWidgetInfoImp info) {
                onAdEvent(type);
            }
        };
        request.setAdsListener(adsListener);
        loader = AdPlatform.getInstance().createLoader(activity, request);
        if (loader != null) {
            loader.requestAd(request);
        }
    }

    private void onAdEvent(AdsListener.AdsEventType type) {
        ViewGroup container = containerRef == null ? null : containerRef.get();
        if (AdsListener.AdsEventType.AD_REQUEST_SUCCESS.equals(type)) {
            if (loader != null && container != null) {
                container.removeAllViews();
                loader.showIn(container, adsListener);
            }
        } else if (AdsListener.AdsEventType.CLOSE_AD.equals(type)) {
            if (listener != null) {
                listener.onAdCloseClicked(pageType);
            }
            clearAd();
            if (listener != null) {
                listener.onAdClosed(pageType);
            }
        }
    }

    /** Takes the ad away and frees its loader. */
    public void clearAd() {
        if (loader != null) {
            loader.finish();
            loader = null;
        }
        ViewGroup container = containerRef == null ? null : containerRef.get();
        if (container != null) {
            container.removeAllViews();
        }
    }
}
