package com.qihoo.videocloud;

import android.support.annotation.Nullable;
import android.support.annotation.NonNull;

import com.qihoo.livecloud.play.RecordConfig;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;
import java.util.Map;

/**
 * Extends the basic player with recording, resolution switching, raw audio and network statistics
 * callbacks.
 */
public interface IQHVCPlayerAdvanced extends IQHVCPlayer
{
    /**
     * 录制视频存储方式
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface RecorderFormat { }

    /**
     * Values for RecorderFormat, passed as lowercase strings rather than int constants.
     */
    String RECORDER_FORMAT_MP4 = "mp4";
    String RECORDER_FORMAT_MOV = "mov";
    String RECORDER_FORMAT_GIF = "gif";
    /**
     * 设置播放的选项
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface OptionKey { }

    /**
     * Keys of the extraOptions map given to setDataSource; the trailing comments give the value
     * type each key expects. RENDER_MODE takes 0–2 as in RENDER_MODE_*, the same values
     * getRenderMode returns. DECODE_MODE takes 10 or 11.
     */
    String KEY_OPTION_PLAY_MODE = "playMode";  // int

    String KEY_OPTION_DECODE_MODE = "decodeMode";   // int

    String KEY_OPTION_RENDER_MODE = "renderMode";   // int

    String KEY_OPTION_STREAM_TYPE = "streamType";

    String KEY_OPTION_MUTE = "mute";    // boolean

    String KEY_OPTION_POSITION = "position";    // int

    String KEY_OPTION_POSITION_ACCURATE = "positionAccurate";   // boolean

    String KEY_OPTION_PREVIEW_DURATION = "previewDuration"; // int

    /**
     * Also taken as its own parameter by the five-argument setDataSource.
     */
    String KEY_OPTION_SCHEDULE_URL = "scheduleUrl";

    /**
     * 播放器模式
     *
     * VodPlayMode表示播放器播放依据的模式，目前一共有两种模式:
     * 一种是以低延迟为主，卡顿可能会稍微多一点的低延迟的模式
     * 另一种是以流畅为主，延迟可能会稍微大一点
     *
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface PlayMode{}

    /**
     * Fluency-first mode, the counterpart of PLAYMODE_LOWLATENCY (1).
     */
    int PLAYMODE_FLUENCY = 0;

    /**
     * 播放器的模式更倾向于低延迟而不是流畅度
     */
    int PLAYMODE_LOWLATENCY = 1;

    /**
     * 解码模式
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface DecodeMode{}

    /**
     * 智能解码
     */
    int LIVECLOUD_SMART_DECODE_MODE = 11;

    /**
     * 软解码
     */
    int LIVECLOUD_SOFT_DECODE_MODE = 10;


    /**
     * RenderMode
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface RenderMode{}

    /**
     * 当视频与屏幕的高宽比不相等时，对视频进行拉伸
     */
    int RENDER_MODE_FULL = 2;

    /**
     * 当视频与屏幕的高宽比不相等时，对视频进行裁剪
     */
    int RENDER_MODE_OUT = 1;

    /**
     * 当视频与屏幕的高宽比不相等时，对视频进行压缩
     */
    int RENDER_MODE_IN = 0;

    /**
     * 播放器已停止，播放器当前状态
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface StopReason {}

    /**
     * 播放器已关闭，用户主动操作
     */
    int USER_CLOSE = 0;

    /**
     * 播放器播放结束
     */
    int PLAY_OVER = 1;

    /**
     * 播放出现错误
     */
    int PLAY_ERROR = 2;

    /**
     * 播放期间，来电中断播放
     */
    int PLAY_INCOMING_CALL = 3;

    /**
     * 其它情况
     */
    int PLAY_OTHER = 4;

    /**
     * 设置播放速度
     */
    void setPlayBackRate(float playRate ) throws  IllegalStateException;

    /**
     * 设置dataSource
     *
     * @param playType 播放类型
     * @param playUrl
     * @param playSession
     * @throws IOException
     * @throws IllegalArgumentException
     * @throws IllegalStateException
     */
    void setDataSource(@PlayType int playType, @NonNull String playUrl, @NonNull String playSession, @NonNull String scheduleUrl, @Nullable Map<String, Object> extraOptions) throws
            IOException, IllegalArgumentException, IllegalStateException;


    void setDataSource(@PlayType int playType, @NonNull String[] playUrlGroup, @NonNull String[] backUrlGroup, int playUrlIndex, @NonNull String playSession, @NonNull String scheduleUrl, @Nullable Map<String, Object> extraOptions) throws
            IOException, IllegalArgumentException, IllegalStateException;

    /**
     * 设置音频PCM回调接口
     *
     * @param callback
     */
    void setOnAudioPCMListener(final OnAudioPCMListener callback);
    /**
     * The buffer arrives with its length, sample rate and bit width, so a listener can read the
     * PCM without another query.
     */
    interface OnAudioPCMListener
    {
        /**
         * 音频数据解码回调
         *
         * @param id        接口调用者ID
         */
        void onAudioPCM(int id, int channel, ByteBuffer data, long timestamp, int sampleRate, int bitWidth, int datalen);
    }


    /**
     * set netstats information
     *
     * @param callback
     */
    void setOnPlayerNetStatsListener(OnPlayerNetStatsListener callback);

    /**
     * 播放器网络数据回调接口
     */
    interface OnPlayerNetStatsListener
    {
        /**
         * 网络监听接口
         *
         * @param id          接口调用者ID
         * @param videoByte   码率
         * @param audioByte   码率
         * @param fps         FPS
         * @param buffFull    直播流已缓存时长
         * @param netSpeed    网速，KB/S
         * @param bufferRatio 直播流已缓存时长占据推流端总缓存时长的比例
         */
        void onPlayerNetStats(int id, long videoByte, long audioByte, long fps, long dropPacket, long audioQueueLength, long videoQueueLength,  long buffFull, long netSpeed, long bufferRatio);
    }

    /**
     * 用户自定义数据回调接口
     */
    interface OnUserDefinedDataListener
    {
        /**
         * The payload is a raw byte array; its layout is not defined by this interface.
         */
        void onUserDefinedData(int id, byte[] data);
    }

    /**
     * 截屏当前视频到指定路径的图片
     *
     * @param path  图片path,仅support jpg格式,且必须是带完整文件名的路径,即：xxx111/textxxfile.jpg
     * @return      true  success
     *              false failed
     */
    boolean snapshot(String path);

    /**
     * 禁止播放器渲染，如果是false则可以渲染。
     *
     * @param wantsNone
     */
	void disableRender(boolean wantsNone)throws IllegalStateException;

    /**
     * 加入分组
     * @param groupId
     * @return
     */
    int addToGroup(int groupId);

    /**
     * 录制相关
     */

    interface OnRecordListener
    {
        /**
         * Only success is reported here; this listener has no failure callback.
         */
        void onRecordSuccess();
    }

    /**
     * Returns an int status; RecordConfig carries the recording settings.
     */
    int startRecorder(final String fileName,
                      final String extraName,
                      final RecordConfig recordParam,
                      OnRecordListener callback);

    int stopRecorder();

    /** ---------------------------------------------------------------------------------------------
     * @class QHVCSwitchResolutionError
     *
     * 错误码定义类
     ------------------------------------------------------------------------------------------------
     */
    public interface QHVCSwitchResolutionError
    {
        /**
         * 播放器状态错误
         */
        int NOT_SUPPORT_STATUS = -1;
        
        /**
         * 设置失败
         */
        int FAILED = -2;
    }

    /** ---------------------------------------------------------------------------------------------
     * @interface QHVCSwitchResolutionListener
     *
     * 设置本地播放器切换分辨率回调函数原型。
     ------------------------------------------------------------------------------------------------
     */
    public interface QHVCSwitchResolutionListener
    {
        /**
         * 播放器准备设置存储切换分辨率参数的时候回调，一次切换分辨率只会触发一次此函数
         */
        void onPrepare();

        /**
         * 播放器准备就绪（已经获取当前地址与资源等）
         */
        void onStart();

        /**
         * 播放器已准备好播放指定分辨率资源
         *
         * @param resolution    切换成功分辨率
         * @param playurl       切换后推流的真实URL地址
         */
        void onSuccess(int resolution, String playurl);

        /**
         * 播放器切换清晰度失败
         *
         * @param error 错误码 详见：QHVCSwitchResolutionError
         * @param msg 错误信息
         */
        void onError(int error, String msg);
    }

    /**
     * 切换清晰度
     *
     * @param resolution    分辨率
     * @param cb            切换结果回调
     */
    void switchResolution(int resolution, final QHVCSwitchResolutionListener cb);

    /**
     * Unlike switchResolution, this takes a domain name and reports through its int return instead
     * of a listener.
     */
    int switchResolutionStop(String domainName);

    /**
     * 播放器设置自适应码率
     *
     * @param on                    true    打开分辨率自适应
     *                              false   关闭
     * @param response              适配前后回调
     * @return -1 不支持的状态
     *         -2 操作失败
     */
    int setResolutionAdapt(final boolean on, final QHVCSwitchResolutionListener response);

    /**
     * 设置播放位置
     *
     * @param position      播放位置
     * @param accurate      是否精准模式
     */
    void seekTo(int position, boolean accurate) throws IllegalStateException;

    /**
     * 播放停止
     *
     * @param reason: 停止原因，详见：StopReason
     */
    void stop(int reason) throws  IllegalStateException;

    /**
     * 获取解码模式
     *
     * @return DecodeMode 取值
     */
    int getDecoderMode();

    /**
     * 是否以系统播放器播放
     * @return
     */
    boolean isSystemMediaPlayer();
}
