package com.teltenix.ads.api.loader;

import android.content.Context;
import android.view.ViewGroup;

import com.teltenix.ads.api.adview.ClickBannerClosure;
import com.teltenix.ads.api.render.ProgerssWidgetView;
import com.teltenix.ads.api.widget.AdWidgetContainer;
import com.teltenix.model.AdPlaylist;
import com.teltenix.model.VASTAd;

/**
 * The progress ad: the picture that a progress point of the content brings, drawn into the
 * container that the player gives for it (its seek bar) once the ad is loaded.
 */
public class ImageLoadListener2 {

    private final Context context;
    private AdLoader loader;
    private ClickBannerClosure adView;
    private ViewGroup container;

    public ImageLoadListener2(Context context) {
        this.context = context;
    }

    /** Asks for the ad of the request's point; it shows in the last container given. */
    public void show(final AdRequest request) {
        if (loader == null) {
            loader = new AdLoader(context);
        }
        loader.load(request, new AdLoader.AdLoadListener() {
            @Override
            public void onLoaded(AdPlaylist playlist) {
                if (playlist.getAds().isEmpty()) {
                    return;
                }
                VASTAd ad = playlist.getAds().get(0);
                AdWidgetContainer holder = new AdWidgetContainer<>(context, request.getViewParent(), request.getAdsListener());
                finish();
                adView = new ClickBannerClosure(context, holder);
                holder.setView(new ProgerssWidgetView(context, ad, adView, request.getAdsListener()).initView());
                adView.setCurrentAd(ad);
                refresh(container);
            }
        }, "progress");
    }

    /** Draws the ad into container (the player's seek bar, after a change of the screen mode). */
    public void refresh(ViewGroup container) {
        this.container = container;
        if (adView != null && adView.getAdView() != null && container != null) {
            adView.getAdView().setContainer(container);
            adView.getAdView().layoutInParent(container);
            adView.showAdView();
        }
    }

    public void finish() {
        if (adView != null) {
            adView.destory();
            adView = null;
        }
    }
}
