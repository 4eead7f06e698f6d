/*
 * Passes every info event to the app's info listener, with the view as the source, before logging
 * it; view state is never changed.
 */
package com.rallerel.common.widget;

import com.arcsoft.MediaPlayer.ArcMediaPlayer;
import com.rallerel.common.player.Logger;

class InfoHandler implements ArcMediaPlayer.OnInfoListener {
    final ArcVideoView videoView;

    InfoHandler(ArcVideoView view) {
        videoView = view;
    }

    @Override
    public boolean onInfo(ArcMediaPlayer mp, int what, int extra) {
        if (videoView.mOnInfoListener != null) {
            videoView.mOnInfoListener.onInfo(videoView, what, extra);
        }
        // The log level depends on the code: 800 and 801 log as errors; 900, 700, 802 and 1 as
        // verbose; 701 and 702 are not logged; any other code is logged as info together with its
        // value.
        switch (what) {
            case 900:
                Logger.verbose(ArcVideoView.TAG, "video decode succeeded, start rendering");
                break;
            case 700:
                Logger.verbose(ArcVideoView.TAG, "It's too complex for the decoder, extra is " + extra);
                break;
            case 800:
                Logger.error(ArcVideoView.TAG, "Bad interleaving of media file, audio/video are not well-formed, extra is " + extra);
                break;
            case 801:
                Logger.error(ArcVideoView.TAG, "The stream cannot be seeked, extra is " + extra);
                break;
            case 802:
                Logger.verbose(ArcVideoView.TAG, "A new set of metadata is available, extra is " + extra);
                break;
            case 1:
                Logger.verbose(ArcVideoView.TAG, "Unknown info, extra is " + extra);
                break;
            case 701:
            case 702:
                break;
            default:
                Logger.info(ArcVideoView.TAG, "Unknown info code: " + what + ", extra is " + extra);
                break;
        }
        // Returns true for every code, whether or not a listener is set.
        return true;
    }
}
