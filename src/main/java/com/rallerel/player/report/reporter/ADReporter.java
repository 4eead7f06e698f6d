/*
 * Turns ad lifecycle events into numbered ad-lost notifications on an optional AdConfig. Each
 * event maps to one code passed to notifyAdLost, along with an ad id that is empty except for item
 * skips. Most events are sent only while the inherited isAdPlayComplete flag is false. A VIP skip
 * always sends code 4 and then sets that flag, so later events send nothing while it stays set.
 */
package com.rallerel.player.report.reporter;

import android.support.annotation.Nullable;

import com.rallerel.mpdt.statistics.ads.AdLostCallback;
import com.rallerel.player.interfaces.BasePlayReportCallback;
import com.rallerel.player.widget.ImgoPlayer;
import com.teltenix.ads.api.loader.AdConfig;

public class ADReporter extends BasePlayReportCallback implements AdLostCallback {

    private AdConfig mAdsLoader;

    public ADReporter(ImgoPlayer player) {
        super(player);
    }

    public void setAdsLoader(@Nullable AdConfig mAdsLoader) {
        this.mAdsLoader = mAdsLoader;
    }

    @Override
    public void onCloseVideo() {
        // Closing before the ad finished sends code 2 if the download was clicked, otherwise code
        // 1.
        if (!isAdPlayComplete) {
            if (isDownloadClick) {
                notifyAdSdk(2, "");
            } else {
                notifyAdSdk(1, "");
            }
        }
    }

    @Override
    public void onClickItemSkipAd(String adId) {
        if (!isAdPlayComplete) {
            notifyAdSdk(3, adId);
        }
    }

    @Override
    public void onVipSkipAd() {
        notifyAdSdk(4, "");
        isAdPlayComplete = true;
    }

    public void onAdSdkPlayError(String adSource) {
        // Only "adsdk" errors are treated as a timeout, which sends code 6 unless the ad already
        // completed.
        if (adSource.equals("adsdk")) {
            onAdTimeout();
        }
    }

    @Override
    public void onPreAdClick() {
        if (!isAdPlayComplete) {
            notifyAdSdk(5, "");
        }
    }

    @Override
    public void onAdTimeout() {
        if (!isAdPlayComplete) {
            notifyAdSdk(6, "");
        }
    }

    @Override
    public void onSwitchMobileNet() {
        if (!isAdPlayComplete) {
            notifyAdSdk(8, "");
        }
    }

    @Override
    public void onReportError() {

    }

    @Override
    public void adSkip() {

    }

    public void onBackPressed() {
        // A back press is reported exactly as closing the video.
        onCloseVideo();
    }

    private void notifyAdSdk(int adLostType, String adId) {
        // With no config set, the event is dropped without notice.
        if (mAdsLoader != null) {
            mAdsLoader.notifyAdLost(adLostType, adId);
        }
    }
}
