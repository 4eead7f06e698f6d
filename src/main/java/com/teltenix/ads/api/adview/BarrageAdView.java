package com.teltenix.ads.api.adview;

import android.view.View;

/**
 * An ad shown as a bullet comment: the view that the bullet-comment layer puts in its stream
 * (a type-4 danmaku).
 */
public class BarrageAdView {

    private final View view;

    public BarrageAdView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
