package com.teltenix.ads.api.adview;

import android.content.Context;

import com.teltenix.ads.api.widget.AdWidgetContainer;
import com.teltenix.model.VASTAd;

import java.util.List;

/**
 * A picture ad over the player (the pause ad over the paused content, the page's float ad): its
 * widget, in its container, shows the ads of the answer and hears their clicks and closing.
 */
public class ClickBannerClosure extends BaseAdView<VASTAd, AdWidgetContainer> {

    public ClickBannerClosure(Context context, AdWidgetContainer container) {
        super(context, container);
    }

    /** Shows the ads (the first one is the current ad) in the widget's container. */
    public void showAdView(List<VASTAd> ads) {
        if (ads == null || ads.isEmpty() || getAdView() == null) {
            return;
        }
        setCurrentAd(ads.get(0));
        getAdView().addToParent(getAdView().getViewParent());
        showAdView();
    }
}
