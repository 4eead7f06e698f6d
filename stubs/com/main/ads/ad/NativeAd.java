// Stand-in for the "MainSDK" native ad SDK (com.main.ads), a closed vendor SDK that no registry serves.
package com.main.ads.ad;

import android.content.Context;

import com.main.ads.base.NativeAdBase;

import java.util.Map;

public class NativeAd extends NativeAdBase {
    private final Map<String, String> config;
    private int coverWidth;
    private int coverHeight;

    public NativeAd(Context context, Map<String, String> config, String mode) {
        this.config = config;
    }

    public void requestAdCoverImageSize(int width, int height) {
        coverWidth = width;
        coverHeight = height;
    }
}
