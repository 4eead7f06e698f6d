package com.teltenix.ads.api.adview;

import android.view.ViewGroup;

import com.teltenix.ads.api.loader.AdsLoader;

/**
 * A fetched ad that a screen shows in a container of its own (the play record list's picture
 * ad): attaching it shows the loader's ad there.
 */
public class AdConfig {

    private final AdsLoader loader;

    public AdConfig(AdsLoader loader) {
        this.loader = loader;
    }

    public void attachTo(ViewGroup container) {
        if (loader != null && container != null) {
            loader.show(container);
        }
    }
}
