package com.rallerel.media.player;

/**
 * Callbacks of {@link MgtvMediaPlayer}. They are called on the thread that created the player's
 * handler (the main thread).
 */
public interface MgtvPlayerListener {

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnStartListener {
        void onStart();
    }

    interface OnPauseListener {
        void onPause();
    }

    interface OnCompletionListener {
        void onCompletion(int what, int extra);
    }

    interface OnErrorListener {
        boolean onError(int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(int what, int extra);
    }

    interface OnInfoStringListener {
        boolean onInfo(int type, String info);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(int seekTargetTime, int errorCode);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(int percent);
    }

    interface OnBufferingTimeoutListener {
        boolean onBufferingTimeout(int what, int extra);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(int width, int height);
    }

    interface OnSwitchSourceListener {
        void onSwitchSourceInfo(String url, int type, int status);

        void onSwitchSourceComplete(String url, int type, int status);

        void onSwitchSourceFailed(String url, int what, int extra);
    }

    interface OnWarningListener {
        void onWarning(int what, String extra, String msg, Object obj);

        void onTsSkip(String tsUrl, int extra, int extra2);
    }

    interface OnRecordVideoListener {
        void onRecordVideoInfo(int what, int extra);

        void onRecordVideoErr(int what, int extra);
    }

    interface OnLoadDataListener {
        void onBeforeLoadDataResume();

        void onAfterLoadDataPaused();
    }

    interface OnAVPlayListener {
        void onAVPauseOrPlay(boolean play);
    }

    interface OnFrameListener {
        void onVFrameClockCome(FrameClock frameClock);
    }

    interface OnVideoPTSListener {
        void onVideoPTS(FrameClock frameClock);
    }

    /** A video frame's clock: its pts, when it was shown and which clock it belongs to. */
    class FrameClock {
        public int clock_type;
        public long pkt_pts;
        public long vframe_time;
        public long tTimeMs;
    }
}
