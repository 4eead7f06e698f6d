package com.teltenix.ads.api.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.teltenix.ads.api.AdsListener;
import com.teltenix.ads.api.adview.AdViewEvents;
import com.teltenix.ads.api.callback.AdsCallback;
import com.teltenix.model.VASTAd;
import com.teltenix.model.VASTAdPres;
import com.teltenix.model.VASTMidAd;

import java.util.List;

/**
 * Plays a mid-roll ad that comes with load packages: the package's page (its scheme url) shows in
 * the ads' layer over the player, and plays the ad with the content.
 */
public class AdWidgetRenderer implements AdViewEvents.RenderListener {

    private final Context context;
    private final AdsCallback callback;
    private final ViewGroup adContainer;
    private final ViewGroup viewParent;
    private WebView page;

    public AdWidgetRenderer(Context context, AdsCallback callback, ViewGroup adContainer, AdsListener listener, ViewGroup viewParent) {
        this.context = context;
        this.callback = callback;
        this.adContainer = adContainer;
        this.viewParent = viewParent;
    }

    /** Shows the first package that has a page; false when none has. */
    @Override
    public boolean renderPres(List<VASTAdPres> pres) {
        if (pres == null || context == null) {
            return false;
        }
        for (VASTAdPres p : pres) {
            if (p != null && !TextUtils.isEmpty(p.getScheme())) {
                show(p.getScheme());
                return true;
            }
        }
        return false;
    }

    /** Plays ad through its packages: its impression is reported as it shows. */
    @Override
    public boolean playAd(VASTAd ad, String adType) {
        if (!(ad instanceof VASTMidAd) || !renderPres(((VASTMidAd) ad).getVastAdPres())) {
            return false;
        }
        if (callback != null) {
            callback.reportImpression(ad, viewParent);
        }
        return true;
    }

    @Override
    public void stopAd() {
        if (page != null && page.getParent() instanceof ViewGroup) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        if (page != null) {
            page.destroy();
        }
        page = null;
    }

    private void show(String url) {
        ViewGroup parent = adContainer != null ? adContainer : viewParent;
        if (page == null) {
            page = new WebView(context);
        }
        if (page.getParent() == null && parent != null) {
            parent.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        page.loadUrl(url);
    }
}
