/*
 * Forwards ad-playback events from the player to an ADReporter built around the same player. It
 * adds two steps of its own. On each SDK ad tick it remembers the network type and reports a
 * change from WIFI to 4G. On an SDK ad error it first records the player's current position. The
 * AdConfig passed to setAdLoader is what the reporter notifies, and until one is set the forwarded
 * events notify nothing.
 */
package com.rallerel.player.report.proxy;

import android.support.annotation.Nullable;

import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.player.interfaces.ImgoPlayerReportInterface;
import com.rallerel.player.report.reporter.ADReporter;
import com.rallerel.player.widget.ImgoPlayer;
import com.teltenix.ads.api.loader.AdConfig;

public class AdReportProxy extends BaseProxy {

    private ADReporter mADReporter;

    /**
     * Network type seen on the previous SDK ad tick; it is null until the first such tick, so the
     * first tick never counts as a switch.
     */
    private String mLastNetwork;

    public AdReportProxy(ImgoPlayer player) {
        this.player = player;
        mADReporter = new ADReporter(player);
    }

    /**
     * Only the player used here for position lookups changes; the new player is not passed to
     * mADReporter.
     */
    public void setPlayer(ImgoPlayerReportInterface player) {
        this.player = player;
    }

    public void onVipSkipAd() {
        mADReporter.onVipSkipAd();
    }

    public void onClickItemSkipAd(String adId) {
        mADReporter.onClickItemSkipAd(adId);
    }

    @Override
    public void setAdPlayComplete(boolean isAdPlayComplete) {
        mADReporter.setAdPlayComplete(isAdPlayComplete);
    }

    @Override
    public void setDownloadClick(boolean isDownloadClick) {
        mADReporter.setDownloadClick(isDownloadClick);
    }

    public void setAdLoader(@Nullable AdConfig loader) {
        mADReporter.setAdsLoader(loader);
    }

    public void onPreAdClick() {
        mADReporter.onPreAdClick();
    }

    public void onAdSdkPlayTick(String adSource) {
        // Only ticks from source "adsdk" are checked, and adSource must be non-null because equals
        // is called on it. Example: the previous tick saw "WIFI" and this one sees "4G", so one
        // switch is reported; a later "4G" tick does not repeat it because mLastNetwork is now
        // "4G".
        if (adSource.equals("adsdk")) {
            String netType = NetworkUtil.getNetworkType();
            if ("4G".equals(netType) && "WIFI".equals(mLastNetwork)) {
                mADReporter.onSwitchMobileNet();
            }
            mLastNetwork = netType;
        }
    }

    public void onAdSdkPlayError(String adSource) {
        // With no player attached the position is not updated, but the error is still forwarded.
        if (player != null) {
            setCurrentPosition(player.getCurrentPosition());
        }
        mADReporter.onAdSdkPlayError(adSource);
    }

    public void onBackPressed() {
        mADReporter.onBackPressed();
    }
}
