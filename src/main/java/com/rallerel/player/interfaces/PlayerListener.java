/*
 * Defines a player control contract: start, stop, reset, pause, resume, seek and release, plus
 * state and duration queries. It shares info, warning and error code constants. The nested
 * listener interfaces are separate types. Implementing PlayerListener does not implement them, so
 * each one must be implemented and registered on its own.
 */
package com.rallerel.player.interfaces;

public interface PlayerListener {

    int MSG_SWITCH_VQ_COMPLETE_OK = 0;
    int MSG_SWITCH_VQ_INFO_DATA_PREPARED = 2;

    int MEDIA_INFO_DECODER_TYPE_CHANGED = 5;

    /**
     * Warning codes occupy 80000001 to 80000003. This range is separate from the info and error
     * values in this interface.
     */
    int MEDIA_WARNING_HW_DECODE_FAILED = 80000001;
    int MEDIA_WARNING_UNSUPPORT_HW_RENDER_FAILED = 80000002;
    int MEDIA_WARNING_UNSUPPORT_HW_RENDER_FAILED_THEN_SUCCESS = 80000003;

    int MEDIA_INFO_BUFFERING_START = 701;
    int MEDIA_INFO_BUFFERING_END = 702;
    int MEDIA_INFO_AUDIO_RENDERING_START = 4;
    int MEDIA_INFO_RENDERING_START = 900;

    // 播出器错误
    int MEDIA_ERROR_INVALID_URL = 7000011;
    // 用户传入的是非标数据源
    int MEDIA_ERROR_ASYNC_INVALID_FORMAT_SOURCE = 7000013;

    /**
     * Derived codes add an offset to this base. For example, MEDIA_INFO_DOWNLOAD_SPEED = 700000 +
     * 1 = 700001.
     */
    int MEDIA_INFO_INNER_BASE = 700000;
    int MEDIA_INFO_DOWNLOAD_SPEED = MEDIA_INFO_INNER_BASE + 1;
    /**
     * This is a fixed literal that does not follow the MEDIA_INFO_INNER_BASE offset scheme.
     */
    int IMGOMEDIA_ERROR_500005 = 500005;

    /**
     * Only control methods and queries belong to PlayerListener itself. The constants above are
     * implicitly public static final.
     */
    void start();

    void stop();

    void reset();

    void pause();

    void resume();

    void seekTo(int time);

    void release();


    int getDuration();

    int getCurrentPosition();

    boolean isPlaying();

    boolean isCompletion();

    boolean isPrepared();

    String getErrorMsg();

    String getPlayerVersion();

    public interface OnStartListener {
        void onStart();
    }

    public interface OnPauseListener {
        void onPause();
    }

    public interface OnCompletionListener {
        void onCompletion(int time, int duration);
    }

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    /**
     * Both OnErrorListener and OnInfoListener return a boolean. What that boolean means is left to
     * the code that calls them.
     */
    public interface OnErrorListener {
        boolean onError(int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(int what, int extra);
    }

    /**
     * The order is time, buffer, duration, all ints.
     */
    public interface OnTickListener {
        void onTick(int time, int buffer, int duration);
    }

    public interface OnWarningListener {
        void onTsSkip(String url, final int errcode, final int playType);
        void onWarning(int warningCode, String warningExtraInfo, String creditUrl);
    }

    public interface OnBufferListener {
        void onStartBuffer(int type);
        void onEndBuffer(int type);
        /**
         * Buffer progress arrives as a String, not a number, so receivers must parse it.
         */
        void onBufferUpdate(String bufferPercent);
    }

    public interface OnChangeSourceListener {
        void onChangeSourceSuccess(String type, int pos, int decodeType);
        void onChangeSourceFailed(String type, int code, int decodeType);
        void onChangeSourceInfo(String type, int id, int decodeType);
    }

    /**
     * onChangeStart takes isLast, while onChanging and onChangeEnd take isLandMode.
     */
    public interface OnProgressChangeListener {
        void onChangeStart(boolean isLast);
        void onChanging(boolean isLandMode, int progress);
        void onChangeEnd(boolean isLandMode);
    }

    public interface OnLongPressListener {
        void onLongPressDown();
        void onLongPressUp();
    }

    public interface OnUpdateStatusListener {
        void onUpdateStatus();
    }

}
