package com.rallerel.player.sdk;

import android.graphics.Bitmap;

import com.rallerel.media.player.MgtvPlayerListener;
import com.rallerel.media.report.ReportParams;

/**
 * Player control contract. State, error, info and warning codes are passed as plain ints through
 * the listeners declared below.
 */
public interface MGTV_PlayerListener {

    /**
     * Playback states as reported to OnTickListener.onTick. STATE_ERROR is negative, so it sorts
     * below every normal state.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    public static final int  MSG_SWITCH_VQ_COMPLETE_OK = 0;//mediaplayer SWITCH VQ MSG
    public static final int  MSG_SWITCH_VQ_INFO_DATA_PREPARED = 2;//mediaplayer SWITCH VQ MSG

    /**
     * Error codes passed to OnErrorListener. The 7000xxx values are separate from the platform
     * MediaPlayer codes, and MEDIA_ERROR_IO sits in its own 7001xxx range.
     */
    public static final int MEDIA_ERROR_NULLPOINT = 7000005;
    public static final int MEDIA_ERROR_ILLEGAL_ARGUMENT = 7000001;
    public static final int MEDIA_ERROR_ILLEGAL_STATE = 7000002;//用于标记系统播放器和IJK播放器的播放状态错误，比如在播放状态下，再次去播放视频
    public static final int MEDIA_ERROR_OPENVIDEO_FAILED = 7000003;
    public static final int MEDIA_ERROR_SECURITY = 7000004;
    public static final int MEDIA_ERROR_SURFACE_FAILED = 7000009;
    public static final int MEDIA_ERROR_LIB_NOTLOAD = 7000010;
    public static final int MEDIA_ERROR_INVALID_URL = 7000011;
    public static final int MEDIA_ERROR_SETSOURCE_FAILED = 7000012;
    public static final int MEDIA_ERROR_ASYNC_INVALID_FORMAT_SOURCE = 7000013;//isPlanA 不合法的的数据源
    public static final int MEDIA_ERROR_IO = 7001004;//播放ma3u8 m3u8uri为空
    public static final int IMGOMEDIA_ERROR_500005 = 500005;//未知错误
    public static final int IMGOMEDIA_ERROR_200013 = 200013;//默认错误码

    /**
     * Info codes passed to OnInfoListener.onInfo as type. The values below 1000 match the standard
     * android.media.MediaPlayer MEDIA_INFO constants.
     */
    public static final int MEDIA_INFO_UNKNOWN = 1;  //未知信息
    public static final int MEDIA_INFO_BAD_INTERLEAVING = 800;
    public static final int MEDIA_INFO_DECODER_TYPE_CHANGED = 5;
    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;
    public static final int MEDIA_INFO_RENDERING_START = 900;
    /**
     * Equal to MEDIA_INFO_INNER_BASE + 1. Player-specific info codes start from 700000 so they do
     * not collide with the standard codes.
     */
    public static final int MEDIA_INFO_DOWNLOAD_SPEED = 700001;
    public static final int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;
    public static final int MEDIA_INFO_NOT_SEEKABLE = 801;
    public static final int MEDIA_INFO_METADATA_UPDATE = 802;
    public static final int MEDIA_INFO_INNER_BASE = 700000;

    /**
     * Warning codes are kept in an 8-digit range so they stay apart from both the error and info
     * codes.
     */
    public static final int MEDIA_WARNING_HW_DECODE_FAILED = 80000001;
    public static final int MEDIA_WARNING_UNSUPPORT_HW_RENDER_FAILED = 80000002;

    /**
     * 播放器销毁时调用
     */
    void release();

    /**
     * 播放器重置
     */
    void reset();

    /**
     * 急速seek
     */
    void seekTo(int msec);

    /**
     * 暂停
     */
    void pause();

    /**
     * 继续播放
     */
    void resume();

    /**
     * 开始播放
     */
    void start();

    /**
     * 停止播放
     */
    void stop();

    /**
     * 设置播放速度
     *
     * @param speed 播放速度
     */
    void setPlaybackSpeed(float speed);

    /**
     * 设置播放器静音模式
     *
     * @param mute 是否静音
     */
    void setPlayerAudioMode(boolean mute);

    /**
     * 获取当前播放位置
     *
     * @return 当前播放位置
     */
    int getCurrentPosition();

    /**
     * 获取视频时长
     *
     * @return 当前视频时长
     */
    int getDuration();

    /**
     * 获取播放信号，放在View的SurfaceListenerCallback里面
     *
     * @param width  剪切View的宽
     * @param height 剪切View的高
     * @return 剪切到的bitmap
     */
    Bitmap getSnapshot(int width, int height);

    /**
     * 获取视频的宽
     *
     * @return 视频的宽
     */
    int getVideoWidth();

    /**
     * 获取视视频的高
     *
     * @return 视频的高
     */
    int getVideoHeight();

    /**
     * 全屏/原比例切换时调用
     */
    void reBindTexture();

    /**
     * 是否支持加密截图用
     */
    boolean isSupportedSnapshot();

    /**
     * 获取当前播放状态
     *
     * @return false:暂停状态；true:播放状态
     */
    boolean isPlaying();

    /**
     * 是否播放完成
     *
     * @return true:播放完成；false:播放未完成
     */
    boolean isCompletion();

    /**
     * 是否初始化完成
     *
     * @return true:播放器初始化完成；false:播放器还未初始化完成
     */
    boolean isPrepared();

    /**
     * 设置播放地址
     *
     * @param uri 播放地址URI
     */
    void setVideoPath(String uri);

    /**
     * 重设播放地址
     *
     * @param url 播放地址URL
     */
    void resetVideoPath(final String url);

    /**
     * 清除播放地址
     */
    void cleanUri();

    /**
     * 异步执行，不阻塞前台
     * 设置换源地址，执行此方法后，播放器会开始进入准备态，需要判断onPrepared，才能开始正常播放
     *
     * @param path, 换源的播放地址URI
     */
    void changeSourceAsync(String path, int mCurPos, int nSourceIndex, int nVQ);

    /**
     * Plan A or Plan B
     *
     * @param planA 是否是方案A
     */
    void setPlayerHardwareMode(boolean planA);

    /**
     * 获取是否是方案A
     *
     * @return 是否是方案A
     */
    boolean isHardware();

    /**
     * 是否使用系统播放器
     *
     * @param on 是否使用系统播放器
     */
    void useSystemPlayer(boolean on);

    /**
     * debug模式
     *
     * @param isDebug 是否调试模式
     */
    void setPlayerDebug(boolean isDebug);

    /**
     * 获取播放器版本(so的版本)
     *
     * @return 播放器版本
     */
    String getPlayerVersion();

    /**
     * 设置上报参数
     * @param info 上报参数
     */
    void setReportParams(ReportParams info);

    void openImgoDSModule(boolean enable);
    boolean isImgoSourceModuleOpen();


    void pauseLoadData();//暂停加载数据
    void resumeLoadData();//恢复加载数据

    void setSurfaceHolderListener(SurfaceHolderListener surfaceHolderListener);
    void setOnPreparedListener(OnPreparedListener listener);
    void setOnCompletionListener(OnCompletionListener listener);
    void setOnSeekCompleteListener(OnSeekCompleteListener listener);
    void setOnErrorListener(OnErrorListener listener);
    void setOnInfoListener(OnInfoListener listener);
    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);
    void setOnChangeSourceListener(OnChangeSourceListener listener);
    void setOnStartListener(OnStartListener listener);
    void setOnPauseListener(OnPauseListener listener);
    void setOnWarningListener(MgtvPlayerListener.OnWarningListener onWarningListener);
    void setRenderViewVisible(int visibility);



    /**
     * 获取当前的公网速度
     * @return 当前的公网速度
     */
    String getDLSpeedFormat();

    void configLoadMaxRetryTime(int time);
    

    public interface OnLongPressListener{
        void onLongPressDown();
        void onLongPressUp();
    }

    public interface OnProgressChangeListener{
        void onChangeStart(boolean isUserChange);
        void onChanging(boolean isUserChange,int progress);
        void onChangeEnd(boolean isUserChange);
    }

    public interface OnTickListener{
        /**
         * state is one of the STATE_* values, and both positions are in milliseconds.
         */
        void onTick(int state, int curPosms, int totalms);
    }

    public interface AdvertiseCallBack {
        void adCountDown(int sec);
        void adFinish();
        void adJumpUrl(String url);
    }

    public interface ErrorCodeStrListener {
        void playError(String res);
    }

    public interface OnBufferListener{
        /**
         * 开始缓冲
         * @param type
         */
        void onStartBuffer(int type);

        /**
         * 结束缓冲
         * @param type
         */
        void onEndBuffer(int type);

        /**
         * 当前的缓冲进度
         * @param speed
         */
        void onBufferUpdate(String speed);

    }

    public interface OnDLNAListener{
        void onPlay();
        void onPause();
        void onResume();
        void onSeek(int position);
        void onVolume(int volume);
    }

    public interface OnWarningListener {
        void onTsSkip(String url, int code, int extra);
        void onUnSupportHWRender();
    }


    public interface SurfaceHolderListener {
        /*
        * This is called immediately after the surface is first created.
        * Implementations of this should start up whatever rendering code
        * they desire. Note that only one thread can ever draw into a Surface, so you should not draw into the Surface here
        * if your normal rendering will be in another thread.
        */
        public void surfaceCreated();

        /*
         * This is called immediately before a surface is being destroyed.
         * After returning from this call, you should no longer try to access this surface.
         * If you have a rendering thread that directly accesses the surface, you must ensure that thread is no longer touching
         * the Surface before returning from this function.
         */
        public void surfaceDestroyed();

        /**
         * This is called immediately after any structural changes (format or size)
         * have been made to the surface.  You should at this point update the imagery
         * in the surface. This method is always called at least once, after surfaceCreated.
         */
        public void surfaceChanged();
    }

    // 播放准备完成监听器
    public interface OnPreparedListener extends com.rallerel.player.interfaces.PlayerListener.OnPreparedListener {
        public void onPrepared();
    }
    // 播放完毕监听器
    public interface OnCompletionListener {
        public void onCompletion();
    }
    // seek完成监听器
    public interface OnSeekCompleteListener extends com.rallerel.player.interfaces.PlayerListener.OnSeekCompleteListener {
        public void onSeekComplete();
    }
    // 播放错误监听器
    public interface OnErrorListener extends com.rallerel.player.interfaces.PlayerListener.OnErrorListener {
        /**
         * The return value tells the player whether the error was handled.
         */
        public boolean onError(int what, int type);
    }

    public interface OnInfoListener extends com.rallerel.player.interfaces.PlayerListener.OnInfoListener {
        /**
         * type is one of the MEDIA_INFO_* codes, and extra carries data specific to that code.
         */
        boolean onInfo(int type, int extra);
    }
    // 播放缓冲进度监听器
    public interface OnBufferingUpdateListener{
        /**
         * Buffered amount as a percentage.
         */
        void onBufferingUpdate(int per);
    }

    // 换源回调监听器
    public interface OnChangeSourceListener extends com.rallerel.player.interfaces.PlayerListener.OnChangeSourceListener {
        /**
         * curPos and nVQ are the values passed to changeSourceAsync. Preparation has to finish
         * before normal playback resumes.
         */
        public void onChangeSourceSuccess(String path, int curPos, int nVQ);
        public void onChangeSourceInfo(String path, int curPos, int nVQ);
        public void onChangeSourceFailed(String path, int curPos, int nVQ);
    }

    public interface OnStartListener extends com.rallerel.player.interfaces.PlayerListener.OnStartListener {
        public void onStart();
    }

    public interface OnPauseListener extends com.rallerel.player.interfaces.PlayerListener.OnPauseListener {
        public void onPause();
    }

    public void configWeakNetSpeed(int speedKb);
    public void setAccurateSeekEnable(boolean enable);
    /**
     * Both timeouts are in milliseconds, while setBufferTimeout takes seconds.
     */
    public void setTimeout(int timeout_ms, int connetTimeout_ms);
    public void setBufferTimeout(int timeout_sec);
    public int getFPS();
    public int getBitRate();
    //设置下一跳地址
    public void setNetAddrinfo(int naddr, int port);
    public void setStreamKey(int key);
    public void setLastFrameRecovery(boolean flag);
    public int getBufferingPercentage();
    public int getTotalBuffering();
    public void setZOrderMediaOverlay(boolean _isMediaOverlay);
    public void resetRender();
    public void nativeCrashTest(int model);
    public void configTsNotSkip(boolean noSkip);

    //for report
    String getErrorMsg();
    String getErrorUrl();
}
