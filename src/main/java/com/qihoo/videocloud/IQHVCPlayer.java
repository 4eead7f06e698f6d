package com.qihoo.videocloud;

import android.graphics.SurfaceTexture;
import android.support.annotation.Nullable;
import android.support.annotation.NonNull;

import com.qihoo.livecloud.play.callback.ILiveCloudDisplay;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

/**
 * Player contract. Codes fall into four ranges: error what 1001–1005, error extra 10000–10012,
 * info what 2000–2015 and info extra 20001–20005. Keep new codes inside their range so no value is
 * shared between groups.
 */
public interface IQHVCPlayer
{
    /**
     * 设置播放类型
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface PlayType {}

    /**
     * Live playback; with PLAYTYPE_VOD it is the playType argument of setDataSource.
     */
    int PLAYTYPE_LIVE = 0;

    /**
     * 播放回看
     */
    int PLAYTYPE_VOD = 1;

    /**
     * 播放状态: 错误
     */

    /**
     * 播放失败
     */
    int ERROR_PREPARE_FAILED = 1001;
    /**
     * 播放失败
     */
    int ERROR_START_PLAY_FAILED = 1002;
    /**
     * 播放失败
     */
    int ERROR_FORMATNOTSUPPORT = 1003;
    /**
     * 播放失败
     */
    int ERROR_FILE_NOT_OPEN = 1004;
    /**
     * 动态加载库失败
     */
    int ERROR_PLAYER_PLUGIN_LOAD_FAILED = 1005;

    @Retention(RetentionPolicy.SOURCE)
    @interface Error{}

    /*
        播放状态: 错误消息
     */

    /**
     * 错误信息为空
     */
    int ERROR_EXTRA_EMPTY = 10001;

    /**
     * 设置session失败
     */
    int ERROR_EXTRA_PLAY_SET_SESSION_FAILED = 10003;

    /**
     * 设置播放地址失败
     */
    int ERROR_EXTRA_PLAY_OPEN_URL_FAILED = 10004;

    /**
     * 播放器打开失败
     */
    int ERROR_EXTRA_PLAY_JPLAYER_OPEN_FAILED = 10005;

    /**
     * 发送序列号失败
     */
    int ERROR_EXTRA_PLAY_SN_FAILED = 10006;
    /**
     * 订阅失败
     */
    int ERROR_EXTRA_PLAY_SUBSCRIBE_FAILED = 10007;

    /**
     * Declared out of numeric order; the extra codes run from 10000 to 10012 with no gaps.
     */
    int ERROR_EXTRA_PLAY_CONNECT_FAILED = 10009;
    /**
     * 未知错误
     */
    int ERROR_EXTRA_UNKNOW = 10000;

    /**
     * 准备失败
     */
    int ERROR_EXTRA_PREPARE_DISPATCH_FAILED = 10002;

    int ERROR_EXTRA_PLAY_UNSUPPORT_HARDWARE_DECODE = 10008;

    int ERROR_EXTRA_RECORD_ERROR = 10010;
    
    int ERROR_EXTRA_RECORD_FILE_ERROR = 10011;
    
    /**
     * This is an extra code, separate from the what code ERROR_FORMATNOTSUPPORT (1003).
     */
    int ERROR_EXTRA_FORMAT_NOT_SUPPORT = 10012;

    @Retention(RetentionPolicy.SOURCE)
    @interface ErrorExtra{}

    /*
        播放状态: 状态消息
     */

    int INFO_EXTRA_EMPTY = 20001;

    /**
     * Paired with INFO_EXTRA_VIDEO_CACHE_FAILED. Both are extra values, separate from the what
     * code INFO_VIDEO_CACHE (2006).
     */
    int INFO_EXTRA_VIDEO_CACHE_SUCCESS = 20002;
    /**
     * 缓存失败
     */
    int INFO_EXTRA_VIDEO_CACHE_FAILED = 20003;

    /**
     * H265的播放启动
     */
    int INFO_EXTRA_H265_START_PLAY = 20004;

    /**
     * H265播放失败
     */
    int INFO_EXTRA_H265_PLAY_FAILED = 20005;

    /**
     * Info extras start at 20001 and 20000 is unused, unlike the error extras, where 10000 means
     * unknown.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface InfoExtra{}

    /**
     * 播放状态: 启动播放
     */
    int INFO_PLAYER_OPEN_SUCCESS = 2000;

    /**
     * 播放状态: 启动播放成功
     */
    int INFO_LIVE_PLAY_START = 2001;

    /**
     * 播放状态: 播放速度
     */
    int INFO_LIVE_PLAY_SPEED = 2002;

    /**
     * 播放状态: 帧率
     */
    int INFO_LIVE_PLAY_FPS = 2003;

    /**
     * 播放状态: session连接结束
     */
    int INFO_SESSION_CLOSED = 2004;

    /**
     * 后台连接
     */
    int INFO_CONNECT_INBACKGOURND = 2005;

    /**
     * 视频缓存
     */
    int INFO_VIDEO_CACHE = 2006;

    /**
     * 切换成h265的播放器进行播放
     */
    int INFO_PLAY_H265 = 2007;

    /**
     * 播放器关闭
     */
    int INFO_PLAYER_CLOSE = 2008;
    
    /**
     * 获取视频渲染窗口大小
     */
    int INFO_DEVICE_RENDER_QUERY_SURFACE = 2009;
    
    /**
     * 播放期间，surface被更换
     */
    int INFO_DEVICE_RENDER_SURFACE_CHANGE = 2010;

    /**
     * 第一帧显示
     */
    int INFO_DEVICE_RENDER_FIRST_FRAME = 2011;
    
    /**
     * 渲染出错
     */
    int INFO_DEVICE_RENDER_ERR = 2012;

    /**
     * 渲染重置surface
     */
    int INFO_RENDER_RESET_SURFACE = 2013;

    /**
     * 播放器插件开始下载
     */
    int INFO_PLAYER_PLUGIN_START_DOWNLOAD = 2014;

    /**
     * 播放器插件已经下载完成
     */
    int INFO_PLAYER_PLUGIN_DOWNLOAD_SUCCESS = 2015;

    /**
     *  播放状态：播放信息
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Info{}

    /**
     * Keys of the map from getMediaInformation. The suffix states the value type: _INT entries are
     * integers and _STRING entries are strings.
     */
    String KEY_MEDIA_INFO_AUDIO_CHANNEL_INT = "audio_channel";
    String KEY_MEDIA_INFO_AUDIO_SAMPLE_RATE_INT = "audio_sample_rate";
    String KEY_MEDIA_INFO_BITRATE_INT = "bitrate";
    String KEY_MEDIA_INFO_VIDEO_WIDTH_INT = "video_width";
    String KEY_MEDIA_INFO_VIDEO_HEIGHT_INT = "video_height";
    String KEY_MEDIA_INFO_VIDEO_FPS_INT = "video_fps";
    String KEY_MEDIA_INFO_AUDIO_FORMAT_STRING = "audio_format";
    String KEY_MEDIA_INFO_VIDEO_FORMAT_STRING = "video_format";

    /**
     * Keys are plain strings, so a misspelt key in a caller is not caught at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface MediaInfoKey{}


    /**
     * 播放进度回调接口
     */
    interface onProgressChangeListener
    {
        /**
         * 播放进度回调
         *
         * @param id       接口调用者ID
         * @param progress 播放进度
         */
        void onProgressChange(int id, int progress, int totalSubscribeDuration);
    }

    /**
     * 缓冲事件回调接口
     */
    interface OnBufferingEventListener
    {
        /**
         * The buffering start and stop events come through this listener;
         * OnBufferingUpdateListener reports a percentage separately.
         */
        void onBufferingProgress(int id, int progress);

        void onBufferingStart(int id);

        void onBufferingStop(int id);
    }

    /**
     * 缓冲进度回调接口
     */
    interface OnBufferingUpdateListener
    {
        void onBufferingUpdate(int id, int percent);
    }

    /**
     * 准备完成回调接口
     */
    interface OnPreparedListener
    {
        /**
         * 准备完成回调
         *
         */
        void onPrepared();
    }


    /**
     * 播放状态回调接口
     */
    interface OnInfoListener
    {
        /**
         * 设置播放状态回调接口
         *
         * @param id        接口调用者ID
         * @param what      播放状态码
         * @param extra     播放状态消息
         */
        void onInfo(int id, @Info int what, @InfoExtra int extra);
    }


    /**
     * 错误回调信息接口
     */
    interface OnErrorListener
    {
        /**
         * 播放错误回调接口
         *
         * @param id        接口调用者ID
         * @param what      错误码
         * @param extra     错误信息
         *
         * @return  true表示已经处理该错误，不需要监听者再处理； false表示将调用监听者再处理
         */
        boolean onError(int id, @Error int what, @ErrorExtra int extra);
    }


    /**
     * 播放结束回调信息接口
     */
    interface OnCompletionListener
    {
        void onCompletion(int id);
    }

    /**
     * seek完成回调接口
     */
    interface OnSeekCompleteListener
    {
        void onSeekComplete(int id);
    }

    /**
     * 视频尺寸变化回调接口
     */
    interface OnVideoSizeChangedListener
    {
        /**
         * onVideoSizeChanged
         * @param id        接口调用者ID
         * @param width     视频宽度
         * @param height    视频高度
         */
        void onVideoSizeChanged(int id, int width,int height);
    }

    /**
     * 设置streamsource
     * @param playType  播放类型
     * @param playUrl
     * @param playSession
     * @throws IOException
     * @throws IllegalArgumentException
     * @throws IllegalStateException
     */
    void setDataSource(@PlayType int playType, @NonNull String playUrl, @NonNull String playSession) throws
            IOException, IllegalArgumentException, IllegalStateException;

    /**
     * 设置streamsource
     * @param playType  播放类型
     * @param playUrl
     * @param playSession
     * @param extraOptions
     * @throws IOException
     * @throws IllegalArgumentException
     * @throws IllegalStateException
     */
    void setDataSource(@PlayType int playType, @NonNull String playUrl, @NonNull String playSession, @Nullable Map<String, Object> extraOptions) throws
            IOException, IllegalArgumentException, IllegalStateException;

    /**
     * 设置播放进度回调接口
     *
     * @param listener
     */
    void setOnProgressChangeListener(onProgressChangeListener listener);

    /**
     * 设置缓冲事件回调接口
     *
     * @param listener
     */
    void setOnBufferingEventListener(OnBufferingEventListener listener);

    /**
     * 设置缓冲进度回调接口
     *
     * @param listener
     */
    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    /**
     * 设置准备完成回调接口
     *
     * @param listener
     */
    void setOnPreparedListener(OnPreparedListener listener);

    /**
     * 设置视频尺寸变化回调接口
     *
     * @param listener
     */
    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    /**
     * 设置错误回调信息接口
     *
     * @param listener
     */
    void setOnErrorListener(OnErrorListener listener);

    /**
     * 设置播放状态回调接口
     *
     * @param listener
     */
    void setOnInfoListener(OnInfoListener listener);

    /**
     * 设置播放结束回调信息接口
     *
     * @param listener
     */
    void setOnCompletionListener(OnCompletionListener listener);

    /**
     * 设置seek完成回调接口
     *
     * @param listener
     */
    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    /**
     * 得到播放的duration
     * @return
     */
    int getDuration();

    /**
     * 得到播放的当前位置
     * @return
     */
    int getCurrentPosition();

    /**
     * 设置播放位置
     *
     * @param position  播放位置
     */
    void seekTo(int position) throws IllegalStateException;

    /**
     * Stops playback.
     */
    void stop() throws IllegalStateException;

    /**
     * Prepares the player for playback, asynchronously.
     *
     */
    void prepareAsync() throws IllegalStateException;

    /**
     * Starts or resumes playback.
     *
     */
    void start() throws IllegalStateException;

    /**
     * Releases the player.
     */
    void release();

	/**
	 * 得到设置的画面模式
	 * 
	 * @return 画面模式 0,1,2
	 */
	int getRenderMode();

    /**
     *
     * @param display
     */
	void setDisplay(ILiveCloudDisplay display);

    /**
     * 设置播放时是否保持屏幕常亮
     *
     * @param screenOn
     */
    void setScreenOnWhilePlaying(boolean screenOn);

    /**
     * 设置静音状态
     * @param mute  mute
     */
    void setMute(boolean mute)throws IllegalStateException;
    
    /**
     * 设置播放音量
     * @param volume  音量值
     */
    void setVolume(float volume)throws IllegalStateException;

    /**
     * 得到播放器ID
     *
     * @return
     */
	int getPlayerId();

    /**
     * 播放过程暂停
     */
    void pause()throws IllegalStateException;

    /**
     * 设置流名与渲染用的surface
     * @param streamName    流名
     * @param surface       surface
     */
    void setSurface(final String streamName, final SurfaceTexture surface);

    /**
     * 设置渲染视口
     *
     * @param x
     * @param y
     * @param width
     * @param height
     * @return
     */
    int setSurfaceViewport(int x, int y, int width, int height);

	/**
	 * 得到多媒体的信息，播放后使用会有数据
	 * 
	 * @return
	 */
    Map<String, Object> getMediaInformation();
    
    /**
     * State queries; unlike getVolume, these declare no IllegalStateException.
     */
    boolean isPlaying();

	boolean isMute();
	boolean isPaused();
    float getVolume() throws IllegalStateException;
}
