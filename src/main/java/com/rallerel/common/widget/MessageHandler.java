/*
 * Logs the player's message callbacks and does nothing else: it changes no view state and calls no
 * app listener. Each case writes an error-level line that names the code, then gives the code and
 * level, and the method always returns true.
 */
package com.rallerel.common.widget;

import com.arcsoft.MediaPlayer.ArcMediaPlayer;
import com.rallerel.common.player.Logger;

class MessageHandler implements ArcMediaPlayer.onMessageListener {
    final ArcVideoView videoView;

    MessageHandler(ArcVideoView view) {
        videoView = view;
    }

    /**
     * what alone picks the branch; level is only written into the log line, so the same code with
     * different levels behaves identically.
     */
    @Override
    public boolean onMessage(ArcMediaPlayer mp, int what, int level) {
        switch (what) {
            // Codes 18 and 16390 are also keys in ArcVideoView.convertErrorCode, but this handler
            // never calls it, so these messages reach no listener.
            case 18:
                // Every branch builds its line the same way, label first, then what, then level;
                // code 18 with level 2 ends in "error is 18, level is 2".
                Logger.error(ArcVideoView.TAG, (new StringBuilder("MESSAGE_INFO_SPLITTER_HTTP_NETWORK,messageInfo error is ")).append(what).append(", level is ").append(level).toString());
                break;

            case 12289:
                Logger.error(ArcVideoView.TAG, (new StringBuilder("MESSAGE_INFO_SPLITTER_VIDEO_END,messageInfo error is ")).append(what).append(", level is ").append(level).toString());
                break;

            case 12290:
                Logger.error(ArcVideoView.TAG, (new StringBuilder("MESSAGE_INFO_SPLITTER_AUDIO_END,messageInfo error is ")).append(what).append(", level is ").append(level).toString());
                break;

            case 12293:
                Logger.error(ArcVideoView.TAG, (new StringBuilder("MESSAGE_INFO_ACODEC_DECODE_ERROR,messageInfo error is ")).append(what).append(", level is ").append(level).toString());
                break;

            case 12297:
                Logger.error(ArcVideoView.TAG, (new StringBuilder("MESSAGE_INFO_VCODEC_DECODE_ERROR,messageInfo error is ")).append(what).append(", level is ").append(level).toString());
                break;

            case 16390:
                Logger.error(ArcVideoView.TAG, (new StringBuilder("MESSAGE_INFO_SPLITTER_UNSUPPORT_FORMAT,messageInfo error is ")).append(what).append(", level is ").append(level).toString());
                break;

            case 20491:
                Logger.error(ArcVideoView.TAG, (new StringBuilder("MESSAGE_INFO_VCODEC_UNSUPPORTVIDEO,messageInfo error is ")).append(what).append(", level is ").append(level).toString());
                break;

            case 20492:
                Logger.error(ArcVideoView.TAG, (new StringBuilder("MESSAGE_INFO_ACODEC_UNSUPPORTAUDIO,messageInfo error is ")).append(what).append(", level is ").append(level).toString());
                break;

            case 32769:
                Logger.error(ArcVideoView.TAG, (new StringBuilder("MESSAGE_INFO_SPLITTER_NOVIDEO,messageInfo error is ")).append(what).append(", level is ").append(level).toString());
                break;

            case 32770:
                Logger.error(ArcVideoView.TAG, (new StringBuilder("MESSAGE_INFO_SPLITTER_NOAUDIO,messageInfo error is ")).append(what).append(", level is ").append(level).toString());
                break;

            // Codes 32771 to 32773 each add the same extra phrase about both codecs after their
            // label.
            case 32771:
                Logger.error(ArcVideoView.TAG, (new StringBuilder("MESSAGE_INFO_NOAUDIO_UPSUPPORTVIDEO, codec both are unsupported,messageInfo error is ")).append(what).append(", level is ").append(level).toString());
                break;

            case 32772:
                Logger.error(ArcVideoView.TAG, (new StringBuilder("MESSAGE_INFO_NOVIDEO_UPSUPPORTAUDIO, codec both are unsupported,messageInfo error is ")).append(what).append(", level is ").append(level).toString());
                break;

            case 32773:
                Logger.error(ArcVideoView.TAG, (new StringBuilder("MESSAGE_INFO_AVCODEC_UNSUPPORT, codec both are unsupported,messageInfo error is ")).append(what).append(", level is ").append(level).toString());
                break;

            // Codes without a case are still logged at error level under a generic label, so no
            // message goes unrecorded.
            default:
                Logger.error(ArcVideoView.TAG, (new StringBuilder("unknown messageInfo  is ")).append(what).append(", level is ").append(level).toString());
                break;
        }
        return true;
    }
}
