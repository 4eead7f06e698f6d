package com.rallerel.media.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.rallerel.media.config.NetPlayConfig;
import com.rallerel.media.drm.IDrmSession;
import com.rallerel.media.p2p.IP2pTask;
import com.rallerel.media.player.IMgtvRenderView;
import com.rallerel.media.player.MgtvMediaPlayer;
import com.rallerel.media.player.MgtvPlayerListener;
import com.rallerel.media.player.statistic.FlowDataStatistic;
import com.rallerel.media.recoder.GifRecorder;
import com.rallerel.media.report.ReportParams;
import com.rallerel.media.widget.debug.DebugPanel;

/**
 * The video view that player screens drive: sources, playback control, its settings for the
 * player core, and the callbacks that it hands on from the player.
 */
public interface IVideoView {

    Bitmap getSnapshot(int w, int h);
    DebugPanel showDebugPanel(boolean show);
    FlowDataStatistic getFlowDataStatistic();
    GifRecorder getGifRecorder();
    IMgtvRenderView.FloatRect getDisplayFloatRect();
    IVideoView.RenderFilter getRenderFilter();
    MgtvMediaPlayer.DataSourceType getDataSourceType();
    MgtvMediaPlayer.PlayerExtraInfo getPlayerExtraInfo();
    MgtvMediaPlayer.Prepared4StartMode getPrepared4StartMode();
    Size getRenderViewSize();
    String getDLSpeedFormat();
    String getErrorMsg();
    String getErrorUrl();
    String getLastErrorTypeCode();
    String getLastIP();
    String getLogTag();
    String getLogTagKey();
    String getPlayerVersion();
    String getVideoPath();
    String getVideoProxyPath();
    View getRenderView();
    boolean isAccurateSeekEnable();
    boolean isAntiViewShake();
    boolean isCompletion();
    boolean isDataLoadPaused();
    boolean isForceHttpDns();
    boolean isHardware();
    boolean isImgoSourceModuleOpen();
    boolean isKeyInfoDataSet();
    boolean isPlaying();
    boolean isPrepared();
    boolean isRecording();
    boolean isRendered();
    boolean isSupportAMCKeyFrameBackup();
    boolean isSupportedSnapshot();
    boolean isTsSkipErrorEnable();
    byte[] getKeyInfoData();
    float getFileStartTimeFloatS();
    float getPlaybackSpeed();
    int getAMCKeyFrameBackMode();
    int getAddrInfoTypeInt();
    int getBitRate();
    int getBufferingPercentage();
    int getCurrentPosition();
    int getCurrentPositionUnsafe();
    int getCurrentStatus();
    int getDLSpeedB();
    int getDnsFamilyType();
    int getDuration();
    int getFPS();
    int getMgtvFastMode();
    int getReadDataSourceType();
    int getRenderViewType();
    int getTotalBuffering();
    int getVideoHeight();
    int getVideoWidth();
    int setKeyInfoData(String fileStr);
    int setKeyInfoData(byte[] data);
    int setKeyInfoData(byte[] data, int vid, int vt);
    long getPropertyLong(int id, long defaultValue);
    void addVideoPTSListener(MgtvPlayerListener.OnVideoPTSListener l);
    void bindDrmSession(IDrmSession session);
    void changeSourceAsync(IVideoView.MediaSource source, int result, int mode, int position);
    void changeSourceAsync(String url, int result, int mode, int position);
    void cleanUri();
    void configDataCacheSizeKB(int maxSizeKB);
    void configLoadMaxRetryTime(int maxRetryTime);
    void configTsNotSkip(boolean enable);
    void configWeakBufferTimeout(int timeoutMs);
    void configWeakNetSpeed(int speed);
    void convertRender(int renderType);
    void enableCoreStartPauseListen(boolean listen);
    void enableFramePTSNotify(boolean enable);
    void enableM3u8Cache(boolean enable);
    void enableTsSkipError(boolean enable);
    void nativeCrashTest(int type);
    void openImgoDSModule(boolean open);
    void pause();
    void pauseLoadData();
    void reBindTexture();
    void release();
    void removeVideoPTSListener(MgtvPlayerListener.OnVideoPTSListener l);
    void reset();
    void resetRender();
    void resetVideoPath(String videoPath);
    void resetVideoPath(String videoPath, IP2pTask p2pTask, String proxyUrl);
    void resume();
    void resumeLoadData();
    void seekTo(int msec);
    void seekTo(int msec, boolean auto);
    void setAMCKeyFrameBackMode(int into_back_mode);
    void setAccurateSeekEnable(boolean accurate);
    void setAntiViewShake(boolean antiViewShake);
    void setAspectRatio(int aspectRatio);
    void setBufferTimeout(int bufferTimeout);
    void setConnectTimeOut(int timeOut);
    void setDataSourceInfo(MgtvMediaPlayer.DataSourceInfo info);
    void setDisplayFloatRect(IMgtvRenderView.FloatRect floatRect);
    void setDnsFamilyType(int dnsFamilyType);
    void setDrmLicensePrepared();
    void setEnableVideoStartTime(boolean enable);
    void setFileStartTimeFloatS(float fileStartTimeFloatS);
    void setFlowDataStatistic(FlowDataStatistic statistic);
    void setForceDecodeMode(boolean force);
    void setForceHttpDns(boolean httpDns);
    void setLastFrameRecovery(boolean enable);
    void setLiveMode(boolean isLive);
    void setLiveReopen();
    void setLiveStartIndex(int value);
    void setLoopSeekPlay(boolean enable, int loop_step_s);
    void setM3u8Caches(String m3u8, String[] caches);
    void setMgtvFastMode(int mode);
    void setNetAddrinfo(int type, int timeoutInS);
    void setNetAddrinfo(int type, int timeoutInS, boolean preDns);
    void setNetPlayConfig(NetPlayConfig config);
    void setOnAVPlayListener(OnAVPlayListener l);
    void setOnBufferingUpdateListener(IVideoView.OnBufferingUpdateListener l);
    void setOnChangeSourceListener(IVideoView.OnChangeSourceListener l);
    void setOnCompletionListener(IVideoView.OnCompletionListener l);
    void setOnErrorListener(IVideoView.OnErrorListener l);
    void setOnFrameListener(OnFrameListener listener);
    void setOnInfoListener(IVideoView.OnInfoListener l);
    void setOnLoadDataListener(IVideoView.OnLoadDataListener l);
    void setOnPauseListener(IVideoView.OnPauseListener l);
    void setOnPreparedListener(IVideoView.OnPreparedListener l);
    void setOnRecordListener(IVideoView.OnRecordListener l);
    void setOnSeekCompleteListener(IVideoView.OnSeekCompleteListener l);
    void setOnStartListener(IVideoView.OnStartListener l);
    void setOnUpdateStatusListener(IVideoView.OnUpdateStatusListener l);
    void setOnVideoSizeChangedListener(IVideoView.OnVideoSizeChangedListener onVideoSizeChangedListener);
    void setOnWarningListener(MgtvPlayerListener.OnWarningListener l);
    void setPlaybackSpeed(float speed);
    void setPlayerAudioMode(boolean open);
    void setPlayerDebug(boolean isOpen);
    void setPlayerHardwareMode(boolean open);
    void setPreBufferTimeoutMs(int bufferTimeoutMs);
    void setPrepared4StartMode(MgtvMediaPlayer.Prepared4StartMode mode);
    void setReadDataSourceType(int type);
    void setReciveDataTimeOut(int timeOut);
    void setRenderFilter(IVideoView.RenderFilter filter);
    void setRenderViewVisible(int visibility);
    void setReportParams(ReportParams report);
    void setScreenOnWhilePlaying(boolean screenOn);
    void setSecure(boolean isSecure);
    void setSkipLoopFilter(MgtvMediaPlayer.SkipLoopFilterType type);
    void setStartPosMs(int posMs);
    void setStreamKey(int streamKey);
    void setSurfaceHolderListener(IVideoView.SurfaceHolderListener l);
    void setTimeout(int connectTimeOutMs, int reciveDataTimeOutMs);
    void setVideoFrameClockNotifyMs(int notifyMs);
    void setVideoFrameClockNotifyPts(long clockTimeStart, long clockTimeEnd);
    void setVideoPath(String path);
    void setVideoPath(String path, IP2pTask p2pTask, String proxyUrl);
    void setVolume(float leftVolume, float rightVolume);
    void setZOrderMediaOverlay(boolean isMediaOverlay);
    void start();
    void startRecord(String file);
    void stepPlaybackNextFrame();
    void stop();
    void stopRecord();
    void useSystemPlayer(boolean yes);

    enum RenderFilter {
        NORMAL,
        UNSHARP_EDGE,
        UNSHARP_EDGE_COMPARE
    }

    /** How the view is built: render view kind (1 surface, 2 texture), texture and live modes. */
    class Configuration {
        public boolean enableTexture;
        public boolean opengl;
        public boolean isLiveMode;
        public boolean isLoopMode;
        public boolean forceReuseTexture;
        public int renderViewType = 1;
    }

    class Size {
        public int width;
        public int height;
    }

    /** A source to switch to: its url, how it is read (0 direct), and an optional p2p task or proxy. */
    class MediaSource {
        public String url;
        public int readType;
        public IP2pTask p2pTask;
        public String proxyUrl;

        public MediaSource setUrl(String url) {
            this.url = url;
            return this;
        }

        public MediaSource setReadType(int readType) {
            this.readType = readType;
            return this;
        }

        public MediaSource setP2pTask(IP2pTask p2pTask) {
            this.p2pTask = p2pTask;
            return this;
        }

        public MediaSource setProxyUrl(String proxyUrl) {
            this.proxyUrl = proxyUrl;
            return this;
        }
    }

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

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(int percent);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(int width, int height);
    }

    interface OnUpdateStatusListener {
        void onUpdateStatus();
    }

    interface OnChangeSourceListener {
        void onChangeSourceInfo(String url, int type, int status);

        void onChangeSourceSuccess(String url, int type, int status);

        void onChangeSourceFailed(String url, int what, int extra);
    }

    interface OnRecordListener {
        void onRecordStart(String file);

        void onRecordStop();

        void onRecordInfo(int what, int extra);

        void onRecordError(int what, int extra);
    }

    interface OnLoadDataListener {
        void onBeforeLoadDataResume();

        void onAfterLoadDataPaused();
    }

    interface SurfaceHolderListener {
        void surfaceCreated();

        void surfaceChanged();

        void surfaceDestroyed();
    }

    interface OnAVPlayListener {
        void onAVPauseOrPlay(boolean play);
    }

    interface OnFrameListener {
        void onVFrameClockCome(MgtvPlayerListener.FrameClock frameClock);
    }

    interface onTickListener {
        void onTick(IVideoView mp, int position, int tickCount);
    }
}
