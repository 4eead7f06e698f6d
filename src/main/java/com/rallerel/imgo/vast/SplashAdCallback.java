/*
 * Reacts to a boot ad image load. On success it saves the ad, its image source and its sequence
 * through manager.owner.saveBootAdData. On failure it clears the stored ad_url, ad_file_path and
 * boot_ad_impression preferences and puts boot_ad_duration back to 3.
 */
package com.rallerel.imgo.vast;

import android.graphics.Bitmap;

import com.rallerel.imgo.vast.model.Tracking;
import com.rallerel.imgo.vast.util.PreferenceUtils;

class SplashAdCallback implements BootAdCallback {
    final Tracking ad;
    final BootAdCacheListener manager;

    SplashAdCallback(BootAdCacheListener manager, Tracking ad) {
        this.manager = manager;
        this.ad = ad;
    }

    @Override
    public void onLoadSucceeded(Bitmap logo, String imgSrc) {
        this.manager.owner.saveBootAdData(this.ad, imgSrc, this.ad.sequence);
    }

    @Override
    public void onLoadFailed() {
        PreferenceUtils.put(this.manager.owner.context, "ad_url", null);
        PreferenceUtils.put(this.manager.owner.context, "ad_file_path", null);
        PreferenceUtils.put(this.manager.owner.context, "boot_ad_impression", null);
        // The duration is reset to 3 rather than cleared like the other three keys.
        PreferenceUtils.put(this.manager.owner.context, "boot_ad_duration", 3);
    }
}
