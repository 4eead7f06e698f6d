package com.teltenix.ads.api.loader;

import android.content.Context;
import android.view.ViewGroup;

import com.renvivel.mgutil.ViewUtils2;
import com.teltenix.ads.api.adview.ClickBannerClosure;
import com.teltenix.ads.api.render.BarrageWidgetView;
import com.teltenix.ads.api.widget.AdWidgetContainer;
import com.teltenix.ads.api.widget.CountDownView;
import com.teltenix.model.AdPlaylist;
import com.teltenix.model.VASTAd;
import com.teltenix.model.VASTBarrageAd;

/**
 * The barrage ad of a barrage point: it loads the point's ad as the content comes near the
 * point, and shows it among the comments over the player when the content reaches it.
 */
public class BarrageAdLoader {

    private final Context context;
    private final CountDownView playerView;
    private boolean requesting;
    private AdRequest request;
    private BarrageWidgetView barrageView;
    private ClickBannerClosure adView;

    public BarrageAdLoader(Context context, CountDownView playerView) {
        this.context = context;
        this.playerView = playerView;
    }

    public void start(AdRequest2 request2) {
        request = (AdRequest) request2;
        requesting = true;
        new AdLoader(context).load(request, new AdLoader.AdLoadListener() {
            @Override
            public void onLoaded(AdPlaylist playlist) {
                requesting = false;
                VASTAd ad = playlist.getAds().isEmpty() ? null : playlist.getAds().get(0);
                if (!(ad instanceof VASTBarrageAd)) {
                    return;
                }
                AdWidgetContainer holder = new AdWidgetContainer<>(context, playerView.getViewParent(), request.getAdsListener());
                adView = new ClickBannerClosure(context, holder);
                barrageView = new BarrageWidgetView(context, (VASTBarrageAd) ad, adView, request.getAdsListener());
                holder.setView(barrageView.initView());
                adView.setCurrentAd(ad);
            }

            @Override
            public void onLoadFailed() {
                requesting = false;
            }
        }, "barrage");
    }

    public boolean isRequesting() {
        return requesting;
    }

    public BarrageWidgetView getBarrageView() {
        return barrageView;
    }

    /** The content reached second (at its point): the loaded ad shows once. */
    public void onTimeChanged(long second) {
        if (adView != null && !adView.isAdVisible()) {
            adView.getAdView().addToParent(playerView.getViewParent());
            // the barrage widget refreshes its picture in place and does not place itself: it goes
            // into the container that it was attached to
            ViewUtils2.addView(barrageView.getWidgetContainer(), barrageView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            adView.showAdView();
        }
    }
}
