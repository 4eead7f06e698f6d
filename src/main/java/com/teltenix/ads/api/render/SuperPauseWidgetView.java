package com.teltenix.ads.api.render;

import android.content.Context;

import com.teltenix.ads.api.AdsContext;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.model.VASTAd;

import java.util.List;

/**
 * The large pause ad (ad style 3): the pause ad's view, over the whole player in both screen
 * modes.
 */
public class SuperPauseWidgetView extends PauseWidgetView {

    public SuperPauseWidgetView(Context context, VASTAd ad, List<VASTAd> list, AdsContext clickListener, AdsListener listener) {
        super(context, ad, list, clickListener, listener);
    }

    @Override
    protected void refreshForScreen(boolean fullScreen) {
        super.refreshForScreen(true);
    }
}
