/*
 * Groups player callback interfaces together with state and code constants. Each callback is its
 * own nested interface, so an implementer picks only the events it needs; a listener gets progress
 * ticks, user or programmatic progress changes, long presses, start, pause, prepare, buffering,
 * completion, error, seek, surface lifecycle, info, warning and source-change events. Fields
 * declared without modifiers, such as the STATE values, are still public static final because they
 * sit in an interface.
 */
package com.ixvonor.gamecenter.player;

public interface PlayerListener {

    public interface OnTickListener {

        /**
         * Receives the progress, position and maximum as plain ints; their units are set by the
         * caller.
         */
        public void onTick(int progress, int position, int max);
    }

    public interface OnProgressChangeListener {

        /**
         * A change is reported in three steps: start, any number of changing calls carrying the
         * progress, then end; fromUser is passed to each step.
         */
        public void onChangeStart(boolean fromUser);

        public void onChanging(boolean fromUser, int progress);

        public void onChangeEnd(boolean fromUser);
    }

    public interface OnLongPressListener {

        public void onLongPressDown();

        public void onLongPressUp();
    }

    public interface OnStartListener {

        public void onStart();
    }

    public interface OnPauseListener {

        public void onPause();
    }

    public interface OnPreparedListener {

        public void onPrepared();
    }

    public interface OnBufferingUpdateListener {

        public void onBufferingUpdate(int percent);
    }

    public interface OnCompletionListener {

        public void onCompletion();
    }

    public interface OnErrorListener {

        /**
         * Unlike most callbacks here, onError and onInfo return a boolean for the caller to act
         * on.
         */
        public boolean onError(int what, int extra);
    }

    public interface OnErrorCompletionListener {

        public void onErrorCompletionListener(int what, int extra);
    }

    public interface OnSeekCompleteListener {

        public void onSeekComplete();
    }

    public interface SurfaceHolderListener {

        public void surfaceDestroyed();

        public void surfaceCreated();

        public void surfaceChanged();
    }

    public interface OnInfoListener {

        public boolean onInfo(int what, int extra);
    }

    /**
     * Warning codes sit in the 80000000 range, apart from the 7000000-range error codes below.
     */
    public static final int MEDIA_WARNING_HW_DECODE_FAILED = 80000001;
    public static final int MEDIA_WARNING_UNSUPPORT_HW_RENDER_FAILED = 80000002;
    public static final int MEDIA_WARNING_UNSUPPORT_HW_RENDER_FAILED_THEN_SUCCESS = 80000003;

    public interface OnWarningListener {

        /**
         * Two free-text lines accompany each warning code.
         */
        public void onWarning(int what, String line1, String line2);

        /**
         * Carries the previous URL with an index and a count.
         */
        public void onTsSkip(String oldUrl, int index, int count);
    }

    public interface OnBufferListener {

        public void onStartBuffer(int rate);

        public void onEndBuffer(int rate);

        public void onBufferUpdate(String line);
    }

    public interface OnChangeSourceListener {

        /**
         * All three source-change callbacks pass the URL with two int arguments whose meaning
         * depends on the caller.
         */
        public void onChangeSourceSuccess(String mUrl, int arg1, int arg2);

        public void onChangeSourceFailed(String url, int arg1, int arg2);

        public void onChangeSourceInfo(String url, int arg1, int arg2);

    }

    /**
     * Player states run from -1 for error through 5 for playback completed, one value each.
     */
    int STATE_ERROR = -1;
    int STATE_IDLE = 0;
    int STATE_PREPARING = 1;
    int STATE_PREPARED = 2;
    int STATE_PLAYING = 3;
    int STATE_PAUSED = 4;
    int STATE_PLAYBACK_COMPLETED = 5;

    /**
     * Two separate error codes, each equal to its own name's number.
     */
    public static final int IMGOMEDIA_ERROR_200013 = 200013;
    public static final int IMGOMEDIA_ERROR_500005 = 500005;

    /**
     * Shares the value 2 with STATE_PREPARED, so the two families must not be mixed in one switch.
     */
    public static final int MSG_SWITCH_VQ_INFO_DATA_PREPARED = 2;
    /* 错误返回值定义 */
    public static final int MEDIA_ERROR_ILLEGAL_ARGUMENT = 7000001;
    public static final int MEDIA_ERROR_ILLEGAL_STATE = 7000002;
    public static final int MEDIA_ERROR_OPENVIDEO_FAILED = 7000003;
    public static final int MEDIA_ERROR_SECURITY = 7000004;
    public static final int MEDIA_ERROR_NULLPOINT = 7000005;
    public static final int MEDIA_ERROR_LIB_NOTLOAD = 7000010;     // MSG_ERROR_LIB_NOTLOAD
    public static final int MEDIA_ERROR_INVALID_URL = 7000011;     // MSG_ERROR_INVALID_URL
    public static final int MEDIA_ERROR_SETSOURCE_FAILED = 7000012;     // MSG_ERROR_SETSOURCE_FAILED
    public static final int MEDIA_ERROR_ASYNC_INVALID_FORMAT_SOURCE = 7000013;     // MSG_ASYNC_INVALID_FORMAT_SOURCE
    /**
     * Unlike its neighbours, the IO error code sits in the 7001000 range.
     */
    public static final int MEDIA_ERROR_IO = 7001004;
    public static final int MEDIA_ERROR_SURFACE_FAILED = 7000009;     // set surface failed.

    /**
     * Info codes below 1000 are separate from the inner range based at MEDIA_INFO_INNER_BASE.
     */
    public static final int MEDIA_INFO_UNKNOWN = 1;
    public static final int MEDIA_INFO_DECODER_TYPE_CHANGED = 5;
    public static final int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;
    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;
    public static final int MEDIA_INFO_BAD_INTERLEAVING = 800;
    public static final int MEDIA_INFO_NOT_SEEKABLE = 801;
    public static final int MEDIA_INFO_METADATA_UPDATE = 802;
    public static final int MEDIA_INFO_RENDERING_START = 900;

    /**
     * Equals MEDIA_INFO_INNER_BASE plus 1, so 700000 + 1 = 700001.
     */
    public static final int MEDIA_INFO_DOWNLOAD_SPEED = 700001;

    /**
     * Shares the value 0 with STATE_IDLE.
     */
    public static final int MSG_SWITCH_VQ_COMPLETE_OK = 0;

    public static final int MEDIA_INFO_INNER_BASE = 700000;
}
