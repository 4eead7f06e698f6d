/*
 * Relays ijk media player callbacks to the ad SDK object it is given. Completion, preparation,
 * errors and the first rendered frame are each logged to stderr and turned into a
 * NoticeControlEvent passed to that object's a method. Buffering, size changes, seeks and
 * async-prepare start are ignored. MgtvAdListenerImp creates one instance and registers it for
 * every callback of the shared IjkVideoView.
 */
package com.rallerel.mglive.ad;

import com.teltenix.ads.api.NoticeControlEvent;
import com.teltenix.platform.b.a_2;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkAdListener implements IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnVideoSizeChangedListener {
    /**
     * Receives every forwarded event. It is set once by the constructor and never reassigned.
     */
    private a_2 mMGMISDKFactory;

    /**
     * Package-private, so only classes in this package, such as MgtvAdListenerImp, can create it.
     */
    IjkAdListener(a_2 factory) {
        this.mMGMISDKFactory = factory;
    }

    @Override
    public void onStartPreparedAsync(IMediaPlayer mp) {
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        System.err.println("onCompletion:");
        mMGMISDKFactory.a(NoticeControlEvent.AD_PLAY_END);
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        System.err.println("onPrepared:");
        mMGMISDKFactory.a(NoticeControlEvent.AD_PREPARED);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        System.err.println("onError:" + what);
        // Both error codes are joined with a dot as the detail string, so what=1 and extra=5 are
        // sent as "1.5".
        mMGMISDKFactory.a(NoticeControlEvent.AD_PLAY_ERROR, what + "." + extra);
        // Returns false, so the error is reported to the player as not consumed by this listener.
        return false;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {

    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        System.err.println("onInfo:" + what);
        switch (what) {
        // Only the rendering-start code is forwarded. Every other info code is just logged.
        case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START: {
            mMGMISDKFactory.a(NoticeControlEvent.AD_PLAY_FIRST_FRAME);
        }
            break;
        default:
            break;
        }
        // Returns true for every info code, whether or not it was forwarded.
        return true;
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {

    }
}
