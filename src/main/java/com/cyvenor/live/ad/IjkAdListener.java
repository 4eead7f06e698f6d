/*
 * Forwards ijkplayer callbacks from the ad video to the AdsLoader as control events: prepared,
 * error, first rendered frame and completion. Buffering, seek, size and start-prepare callbacks do
 * nothing. The loader is attached later through setAdsloader, and every forward is guarded by a
 * null check, so events that arrive before it is attached are dropped.
 */
package com.cyvenor.live.ad;

import com.teltenix.ads.api.NoticeControlEvent;
import com.teltenix.ads.api.loader.AdsLoader;
import com.teltenix.platform.sdk.AdPlatform;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkAdListener implements IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnVideoSizeChangedListener {
    private AdPlatform mMGMISDKFactory;
    private AdsLoader mAdloader;

    /**
     * Package-private, so instances are created from within this package, as MgtvAdListenerImp
     * does.
     */
    IjkAdListener(AdPlatform mFactory) {
        mMGMISDKFactory = mFactory;

    }

    @Override
    public void onStartPreparedAsync(IMediaPlayer mp) {

    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        System.err.println("onPrepared:");
        if (mAdloader != null) {
            mAdloader.notifyControlEvent(NoticeControlEvent.AD_PREPARED, "");
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {

    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        System.err.println("onError:" + what);
        if (mAdloader != null) {
            // The detail string joins both codes with a dot; for example what = -10000 and extra =
            // 0 send "-10000.0".
            mAdloader.notifyControlEvent(NoticeControlEvent.AD_PLAY_ERROR, what + "." + extra);
        }
        // Returning false tells the player this listener did not handle the error.
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        System.err.println("onInfo:" + what);
        switch (what) {
            case 3: // first video frame rendered
                if (mAdloader != null) {
                    mAdloader.notifyControlEvent(NoticeControlEvent.AD_PLAY_FIRST_FRAME, "");
                }
                break;
        }
        // Returns true for every info code, including the ones the switch ignores.
        return true;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        System.err.println("onCompletion:");
        if (mAdloader != null) {
            mAdloader.notifyControlEvent(NoticeControlEvent.AD_PLAY_END, "");
        }
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {

    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {

    }

    /**
     * Must be called before playback events matter, because events are dropped while the loader is
     * null.
     */
    public void setAdsloader(AdsLoader loader) {
        mAdloader = loader;
    }
}
