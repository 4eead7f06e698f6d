package com.rallerel.media.player;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.Surface;

import com.rallerel.media.config.NetPlayConfig;
import com.rallerel.media.drm.IDrmSession;
import com.rallerel.media.global.MediaTraceRecorder;
import com.rallerel.media.p2p.IP2pTask;
import com.rallerel.media.player.dns.AsyncDns;
import com.rallerel.media.player.helper.MediaCodecHelp;
import com.rallerel.media.player.libnative.ImgoMediaPlayerLib;
import com.rallerel.media.player.loader.ImgoLibLoader;
import com.rallerel.media.player.loader.LibLoaderError;
import com.rallerel.media.player.log.Logger2;
import com.rallerel.media.player.statistic.FlowDataStatistic;
import com.rallerel.media.recoder.GifRecorder;
import com.rallerel.media.report.ReportManager;
import com.rallerel.media.report.ReportParams;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The player that the video view drives. Type 0 plays through the system player, type 1 through
 * the player core with software decoding, type 2 with hardware decoding. It keeps the play state
 * (idle, initialized, preparing, prepared, started, paused, completed, stopped, error, end),
 * refuses calls that the state does not allow, and hands the core's events to its listeners.
 * A snapshot is the frame at the play position, read from the playing source by the system's
 * {@link MediaMetadataRetriever}.
 */
public class MgtvMediaPlayer {

    public static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;
    public static final int MEDIA_INFO_FREEZE_END = 900;
    public static final int MEDIA_INFO_PLAY_SEEK_COMPLETED = 10002;
    public static final int MEDIA_ERROR_UNKNOWN = 1;

    static final int STATE_ERROR = -1;
    static final int STATE_IDLE = 0;
    static final int STATE_INITIALIZED = 1;
    static final int STATE_PREPARING = 2;
    static final int STATE_PREPARED = 3;
    static final int STATE_STARTED = 4;
    static final int STATE_PAUSED = 5;
    static final int STATE_COMPLETED = 6;
    static final int STATE_STOPPED = 7;
    static final int STATE_END = 8;

    public enum DataSourceType {
        TYPE_DATASOUCE_DEFAULT, TYPE_DATASOUCE_IMGO
    }

    public enum AddrinfoType {
        TYPE_ADDRINFO_DEFAULT, TYPE_ADDRINFO_THREAD, TYPE_ADDRINFO_ONE_BY_ONE, TYPE_DNS_CACHE
    }

    public enum Prepared4StartMode {
        MODE_PREPARED4START_DEFAULT, MODE_PREPARED4START_LOADDATA
    }

    public enum NativeSoType {
        TYPE_NATIVESO_IMGOFFMPEG, TYPE_NATIVESO_IMGOHELP, TYPE_NATIVESO_IMGODS, TYPE_NATIVESO_IMGOMEDIAPLAYER
    }

    public enum SkipLoopFilterType {
        TYPE_SKIPLOOPFILTER_DEFAULT, TYPE_SKIPLOOPFILTER_NONREF, TYPE_SKIPLOOPFILTER_ALL
    }

    public enum PlayerModeType {
        TYPE_PLAYER_MODE_NORMAL, TYPE_PLAYER_MODE_LIVE
    }

    public enum Hw2SwType {
        NONE, HW_2_SW_RESET, HW_2_SW_DEFAULT
    }

    /** What the play url's router says about the stream. Setters chain. */
    public static class DataSourceInfo {
        private String videoFormat;
        private String fileFormat;
        private String bitRate;
        private String playUrl;
        private String freeUrl;
        private int videoWidth;
        private int videoHeight;

        public DataSourceInfo setVideoFormat(String videoFormat) {
            this.videoFormat = videoFormat;
            return this;
        }

        public DataSourceInfo setFileFormat(String fileFormat) {
            this.fileFormat = fileFormat;
            return this;
        }

        public DataSourceInfo setBitRate(String bitRate) {
            this.bitRate = bitRate;
            return this;
        }

        public DataSourceInfo setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
            return this;
        }

        public DataSourceInfo setFreeUrl(String freeUrl) {
            this.freeUrl = freeUrl;
            return this;
        }

        public DataSourceInfo setVideoWidth(int videoWidth) {
            this.videoWidth = videoWidth;
            return this;
        }

        public DataSourceInfo setVideoHeight(int videoHeight) {
            this.videoHeight = videoHeight;
            return this;
        }

        public String getVideoFormat() {
            return videoFormat;
        }

        public String getFileFormat() {
            return fileFormat;
        }

        public String getBitRate() {
            return bitRate;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public String getFreeUrl() {
            return freeUrl;
        }

        public int getVideoWidth() {
            return videoWidth;
        }

        public int getVideoHeight() {
            return videoHeight;
        }
    }

    /** The core's read buffer at this moment. */
    public static class PlayerExtraInfo {
        public long bufsizeByte;
        public long buftimeMs;
    }

    /** Counts the ticks of a play (one per second of playing), for heartbeat reports. */
    public static class PlayTicker {
        private long mStartedAt = -1;
        private long mPlayedMs;

        void onPlay() {
            if (mStartedAt < 0) {
                mStartedAt = SystemClock.uptimeMillis();
            }
        }

        void onStop() {
            if (mStartedAt >= 0) {
                mPlayedMs += SystemClock.uptimeMillis() - mStartedAt;
                mStartedAt = -1;
            }
        }

        public int getTickCount() {
            long played = mPlayedMs + (mStartedAt >= 0 ? SystemClock.uptimeMillis() - mStartedAt : 0);
            return (int) (played / 1000);
        }
    }

    private static boolean sPlayerDebug;

    private final String mLogTag;
    private final int mPlayerType;
    private final boolean mEnableTexture;
    private final boolean mIsLive;
    private final ImgoPlayer2 mImgoPlayer;
    private final IMediaPlayer mPlayer;
    private int mState = STATE_IDLE;

    private String mPlayingUrl;
    private String mOriginUrl;
    private IP2pTask mP2pTask;
    private int mStreamKey;
    private int mSeekTarget = -1;
    private int mStartPosMs;
    private int mVideoWidth;
    private int mVideoHeight;
    private int mBufferingPercent;
    private boolean mRendered;
    private boolean mLoadDataPaused;
    private boolean mRecording;
    private float mPlaybackSpeed = 1f;
    private long mPrepareStartMs;
    private long mFirstFrameMs;
    private int mLastErrorWhat;
    private int mLastErrorExtra;
    private final PlayTicker mPlayTicker = new PlayTicker();
    /** The quality reports of this player's plays (pv, vv, buffer, seek, error, end). */
    private final ReportManager mReportManager;
    private final Set<MgtvPlayerListener.OnVideoPTSListener> mPtsListeners = new HashSet<>();

    private MgtvPlayerListener.OnPreparedListener mOnPreparedListener;
    private MgtvPlayerListener.OnStartListener mOnStartListener;
    private MgtvPlayerListener.OnPauseListener mOnPauseListener;
    private MgtvPlayerListener.OnCompletionListener mOnCompletionListener;
    private MgtvPlayerListener.OnErrorListener mOnErrorListener;
    private MgtvPlayerListener.OnInfoListener mOnInfoListener;
    private MgtvPlayerListener.OnInfoStringListener mOnInfoStringListener;
    private MgtvPlayerListener.OnSeekCompleteListener mOnSeekCompleteListener;
    private MgtvPlayerListener.OnBufferingUpdateListener mOnBufferingUpdateListener;
    private MgtvPlayerListener.OnBufferingTimeoutListener mOnBufferingTimeoutListener;
    private MgtvPlayerListener.OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private MgtvPlayerListener.OnSwitchSourceListener mOnSwitchSourceListener;
    private MgtvPlayerListener.OnWarningListener mOnWarningListener;
    private MgtvPlayerListener.OnRecordVideoListener mOnRecordVideoListener;
    private MgtvPlayerListener.OnLoadDataListener mOnLoadDataListener;
    private MgtvPlayerListener.OnAVPlayListener mOnAVPlayListener;
    private MgtvPlayerListener.OnFrameListener mOnFrameListener;

    public MgtvMediaPlayer(int type, Context context, boolean enableTexture, Bundle bundle) {
        this(type, context, enableTexture, 0, bundle);
    }

    /**
     * Type 0 uses the system player; 1 and 2 need the player core's libraries and throw
     * {@link LibLoaderError} when they cannot be loaded.
     */
    public MgtvMediaPlayer(int type, Context context, boolean enableTexture, int isLive, Bundle bundle) {
        mPlayerType = type;
        mEnableTexture = enableTexture;
        mIsLive = isLive == 1;
        String key = bundle != null ? bundle.getString("BUNDLE_KEY_LOG_TAG_KEY") : null;
        mLogTag = "MgtvMediaPlayer" + (key != null ? "[" + key + "]" : "");
        if (type == 0) {
            mPlayer = new AndroidMediaPlayer();
        } else {
            ImgoLibLoader.getInstance().loadPlayerLibs(context);
            ImgoMediaPlayerLib core = new ImgoMediaPlayerLib();
            core.setOption(4, "mediacodec", type == 2 ? 1L : 0L);
            core.setOption(1, "is_live", (long) isLive);
            mPlayer = core;
        }
        mImgoPlayer = new ImgoPlayer2(mPlayer, type);
        mReportManager = new ReportManager(context, this);
        bindInternalListeners();
        MediaTraceRecorder.onPlayerCreated(hashCode() + "");
        Logger2.debug(mLogTag, "created type " + type + ", texture " + enableTexture + ", live " + mIsLive);
    }

    private void bindInternalListeners() {
        mPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                if (mState != STATE_PREPARING) {
                    return;
                }
                mState = STATE_PREPARED;
                if (mStartPosMs > 0) {
                    mPlayer.seekTo(mStartPosMs);
                    mStartPosMs = 0;
                }
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared();
                }
            }
        });
        mPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                mState = STATE_COMPLETED;
                mPlayTicker.onStop();
                mReportManager.reportErrorCode(0, 0);
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(0, 0);
                }
            }
        });
        mPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                return notifyError(what, extra);
            }
        });
        mPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    mRendered = true;
                    mFirstFrameMs = SystemClock.uptimeMillis();
                    mReportManager.reportVV();
                } else if (what == MEDIA_INFO_BUFFERING_START) {
                    mReportManager.reportBufferStart(String.valueOf(extra));
                } else if (what == MEDIA_INFO_BUFFERING_END) {
                    mReportManager.reportBufferEnd(String.valueOf(extra));
                }
                return mOnInfoListener != null && mOnInfoListener.onInfo(what, extra);
            }
        });
        mPlayer.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(IMediaPlayer mp) {
                int target = mSeekTarget;
                mSeekTarget = -1;
                mReportManager.reportSeekEnd();
                if (mOnSeekCompleteListener != null) {
                    mOnSeekCompleteListener.onSeekComplete(target, 0);
                }
            }
        });
        mPlayer.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                mBufferingPercent = percent;
                if (mOnBufferingUpdateListener != null) {
                    mOnBufferingUpdateListener.onBufferingUpdate(percent);
                }
            }
        });
        mPlayer.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
                mVideoWidth = width;
                mVideoHeight = height;
                if (mOnVideoSizeChangedListener != null) {
                    mOnVideoSizeChangedListener.onVideoSizeChanged(width, height);
                }
            }
        });
    }

    private boolean notifyError(int what, int extra) {
        mState = STATE_ERROR;
        mLastErrorWhat = what;
        mLastErrorExtra = extra;
        mPlayTicker.onStop();
        mReportManager.reportErr(what, extra, null);
        Logger2.error(mLogTag, "error " + what + "," + extra + " url " + mPlayingUrl);
        if (mSourceSwitching) {
            mSourceSwitching = false;
            mOnPreparedListener = mSwitchOuterPreparedListener;
            if (mOnSwitchSourceListener != null) {
                mOnSwitchSourceListener.onSwitchSourceFailed(mPlayingUrl, what, extra);
            }
        }
        return mOnErrorListener != null && mOnErrorListener.onError(what, extra);
    }

    private void checkState(String call, int... allowed) {
        for (int s : allowed) {
            if (mState == s) {
                return;
            }
        }
        throw new IllegalStateException(call + " in state " + mState);
    }

    public void setDataSource(String url, int streamKey) throws IOException {
        checkState("setDataSource", STATE_IDLE);
        if (url == null || url.length() == 0) {
            throw new IllegalArgumentException("empty url");
        }
        mOriginUrl = url;
        mPlayingUrl = url;
        mStreamKey = streamKey;
        mPlayer.setDataSource(url);
        mState = STATE_INITIALIZED;
    }

    /** The source is read through the p2p proxy url when there is one. */
    public void setP2pDataSource(String url, IP2pTask task, String proxyUrl, int streamKey) throws IOException {
        checkState("setP2pDataSource", STATE_IDLE);
        if (url == null || url.length() == 0) {
            throw new IllegalArgumentException("empty url");
        }
        mOriginUrl = url;
        mP2pTask = task;
        mStreamKey = streamKey;
        mPlayingUrl = proxyUrl != null ? proxyUrl : url;
        mPlayer.setDataSource(mPlayingUrl);
        mState = STATE_INITIALIZED;
    }

    public void setSurfaceHolder(IMgtvRenderView.ISurfaceHolder holder) {
        if (holder == null) {
            mPlayer.setDisplay(null);
        } else if (holder.getSurfaceHolder() != null) {
            mPlayer.setDisplay(holder.getSurfaceHolder());
        } else {
            Surface surface = holder.openSurface();
            mPlayer.setSurface(surface);
        }
    }

    public void prepareAsync() {
        checkState("prepareAsync", STATE_INITIALIZED, STATE_STOPPED);
        mState = STATE_PREPARING;
        mPrepareStartMs = SystemClock.uptimeMillis();
        mFirstFrameMs = 0;
        mReportManager.reportPV();
        mPlayer.prepareAsync();
    }

    public void start() {
        checkState("start", STATE_PREPARED, STATE_STARTED, STATE_PAUSED, STATE_COMPLETED);
        if (mState == STATE_STARTED) {
            return;
        }
        mPlayer.start();
        mState = STATE_STARTED;
        mPlayTicker.onPlay();
        if (mOnStartListener != null) {
            mOnStartListener.onStart();
        }
        if (mOnAVPlayListener != null) {
            mOnAVPlayListener.onAVPauseOrPlay(true);
        }
    }

    public void pause() {
        checkState("pause", STATE_STARTED, STATE_PAUSED, STATE_COMPLETED);
        if (mState != STATE_STARTED) {
            return;
        }
        mPlayer.pause();
        mState = STATE_PAUSED;
        mPlayTicker.onStop();
        if (mOnPauseListener != null) {
            mOnPauseListener.onPause();
        }
        if (mOnAVPlayListener != null) {
            mOnAVPlayListener.onAVPauseOrPlay(false);
        }
    }

    public void seekTo(int msec) {
        checkState("seekTo", STATE_PREPARED, STATE_STARTED, STATE_PAUSED, STATE_COMPLETED);
        mSeekTarget = msec;
        mReportManager.reportSeekStart();
        if (mState == STATE_COMPLETED) {
            mState = STATE_PAUSED;
        }
        mPlayer.seekTo(msec);
    }

    /** auto: a seek of the player itself, not the user's; dsFirst: read the data source first. */
    public void seekTo(int msec, boolean auto, boolean dsFirst) {
        seekTo(msec);
    }

    public void stop() {
        if (mState == STATE_END || mState == STATE_IDLE) {
            return;
        }
        mPlayer.stop();
        mPlayTicker.onStop();
        mReportManager.reportEnd();
        mState = STATE_STOPPED;
    }

    /** Back to idle; false when the player is already released. */
    public boolean reset() {
        if (mState == STATE_END) {
            return false;
        }
        mPlayer.reset();
        mPlayTicker.onStop();
        mReportManager.reportEnd();
        mState = STATE_IDLE;
        mRendered = false;
        mVideoWidth = 0;
        mVideoHeight = 0;
        mSeekTarget = -1;
        return true;
    }

    public void release() {
        if (mState == STATE_END) {
            return;
        }
        mPlayer.release();
        mPlayTicker.onStop();
        mReportManager.reportEnd();
        mReportManager.release();
        mState = STATE_END;
        mPtsListeners.clear();
    }

    public boolean isPlaying() {
        return mState == STATE_STARTED && mPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        if (mState == STATE_IDLE || mState == STATE_INITIALIZED || mState == STATE_PREPARING
                || mState == STATE_END || mState == STATE_ERROR) {
            return 0;
        }
        return (int) mPlayer.getCurrentPosition();
    }

    /** The position without the state check; 0 after release. */
    public int getCurrentPositionUnSafe() {
        return mState == STATE_END ? 0 : (int) mPlayer.getCurrentPosition();
    }

    public int getDuration() {
        if (mState == STATE_IDLE || mState == STATE_INITIALIZED || mState == STATE_PREPARING
                || mState == STATE_END || mState == STATE_ERROR) {
            return 0;
        }
        return (int) mPlayer.getDuration();
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public boolean isRendered() {
        return mRendered;
    }

    public boolean isHardware() {
        return mPlayerType == 2;
    }

    public boolean isMgtvCore() {
        return mPlayerType != 0;
    }

    public boolean isLive() {
        return mIsLive;
    }

    public String getPlayingUrl() {
        return mPlayingUrl;
    }

    public String getPlayingOriginUrl() {
        return mOriginUrl;
    }

    public ImgoPlayer2 getImgoMediaPlayer() {
        return mImgoPlayer;
    }

    public PlayTicker getPlayTicker() {
        return mPlayTicker;
    }

    public int getBufferingPercent() {
        return mBufferingPercent;
    }

    public int getBufferedPercentage() {
        return mBufferingPercent;
    }

    public void setVolume(float left, float right) {
        mPlayer.setVolume(left, right);
    }

    public void setAudioStreamType(int streamType) {
        mPlayer.setAudioStreamType(streamType);
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        mPlayer.setScreenOnWhilePlaying(screenOn);
    }

    public void setOnPreparedListener(MgtvPlayerListener.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnStartListener(MgtvPlayerListener.OnStartListener l) {
        mOnStartListener = l;
    }

    public void setOnPauseListener(MgtvPlayerListener.OnPauseListener l) {
        mOnPauseListener = l;
    }

    public void setOnCompletionListener(MgtvPlayerListener.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(MgtvPlayerListener.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnInfoListener(MgtvPlayerListener.OnInfoListener l) {
        mOnInfoListener = l;
    }

    public void setOnInfoStringListener(MgtvPlayerListener.OnInfoStringListener l) {
        mOnInfoStringListener = l;
    }

    public void setOnSeekCompleteListener(MgtvPlayerListener.OnSeekCompleteListener l) {
        mOnSeekCompleteListener = l;
    }

    public void setOnBufferingUpdateListener(MgtvPlayerListener.OnBufferingUpdateListener l) {
        mOnBufferingUpdateListener = l;
    }

    public void setOnBufferingTimeoutListener(MgtvPlayerListener.OnBufferingTimeoutListener l) {
        mOnBufferingTimeoutListener = l;
    }

    public void setOnVideoSizeChangedListener(MgtvPlayerListener.OnVideoSizeChangedListener l) {
        mOnVideoSizeChangedListener = l;
    }

    public void setOnSwitchSourceListener(MgtvPlayerListener.OnSwitchSourceListener l) {
        mOnSwitchSourceListener = l;
    }

    public void setOnWarningListener(MgtvPlayerListener.OnWarningListener l) {
        mOnWarningListener = l;
    }

    public void setOnRecordVideoListener(MgtvPlayerListener.OnRecordVideoListener l) {
        mOnRecordVideoListener = l;
    }

    public void setOnLoadDataListener(MgtvPlayerListener.OnLoadDataListener l) {
        mOnLoadDataListener = l;
    }

    public void setOnAVPlayListener(MgtvPlayerListener.OnAVPlayListener l) {
        mOnAVPlayListener = l;
    }

    public void setOnFrameListener(MgtvPlayerListener.OnFrameListener l) {
        mOnFrameListener = l;
    }

    public void addVideoPTSListener(MgtvPlayerListener.OnVideoPTSListener l) {
        if (l != null) {
            mPtsListeners.add(l);
        }
    }

    public void removeVideoPTSListener(MgtvPlayerListener.OnVideoPTSListener l) {
        mPtsListeners.remove(l);
    }

    public void clearVideoPTSListener() {
        mPtsListeners.clear();
    }

    public static void setPlayerDebug(boolean debug) {
        sPlayerDebug = debug;
    }

    public static String getH265Decoder(boolean refresh) {
        return MediaCodecHelp.getH265Decoder();
    }

    // ---- settings handed down by the video view; the core reads them when it opens a source ----

    private ReportParams mReportParams;
    private FlowDataStatistic mFlowDataStatistic;
    private final FlowDataStatistic mInnerFlowDataStatistic = new FlowDataStatistic();
    private NetPlayConfig mNetPlayConfig;
    private DataSourceInfo mDataSourceInfo;
    private DataSourceType mDataSourceType = DataSourceType.TYPE_DATASOUCE_DEFAULT;
    private PlayerModeType mPlayerMode = PlayerModeType.TYPE_PLAYER_MODE_NORMAL;
    private Prepared4StartMode mPrepared4StartMode = Prepared4StartMode.MODE_PREPARED4START_DEFAULT;
    private SkipLoopFilterType mSkipLoopFilter = SkipLoopFilterType.TYPE_SKIPLOOPFILTER_DEFAULT;
    private IDrmSession mDrmSession;
    private boolean mDrmLicensePrepared;
    private GifRecorder mGifRecorder;
    private IMgtvRenderView mRenderView;
    private int mReadDataSourceType;
    private int mConnectTimeoutMs;
    private int mReceiveTimeoutMs;
    private int mBufferTimeoutMs;
    private int mPreBufferTimeoutMs;
    private int mMgtvFastMode;
    private int mAMCKeyFrameBackMode = -1;
    private int mDnsFamilyType;
    private int mLiveStartIndex;
    private int mHlsCheckMD5;
    private int mLoadMaxRetryTime;
    private int mWeakBufferSpeed;
    private int mWeakBufferTimeout;
    private int mVideoFrameClockNotifyMs;
    private long mVideoFrameClockStart;
    private long mVideoFrameClockEnd;
    private long mNetdSVCTimeMs;
    private float mFileStartTimeFloatS;
    private boolean mForceHttpDns;
    private boolean mEnableVideoStartTime;
    private boolean mAccurateSeek;
    private boolean mTsNotSkip;
    private boolean mTsSkipError;
    private boolean mM3u8Cache;
    private boolean mForceHW;
    private boolean mMgtvMediaCodec = true;
    private boolean mJavaIPCacheMap;
    private boolean mDnsNoNetStrategy;
    private boolean mHttpDnsNeedRetry;
    private boolean mP2pHttpDns;
    private boolean mFramePTSNotify;
    private boolean mLoopSeekPlay;
    private int mLoopStepS;
    private String[] mM3u8CacheTs;
    private byte[] mKeyFrameInfo;
    private boolean mSourceSwitching;
    private boolean mSwitchingPrepared;
    private MgtvPlayerListener.OnPreparedListener mSwitchOuterPreparedListener;
    private int mSourceRetryCount;
    private int mSourceRetryCode;

    public void setReportParams(ReportParams params) {
        mReportParams = params;
        mReportManager.setParams(params);
    }

    public ReportParams.VideoType getVideoType() {
        return mReportParams != null ? mReportParams.getVideoType() : ReportParams.VideoType.NONE;
    }

    public void setFlowDataStatistic(FlowDataStatistic statistic) {
        mFlowDataStatistic = statistic;
    }

    public FlowDataStatistic getInnerFlowDataStatistic() {
        return mInnerFlowDataStatistic;
    }

    public void setNetPlayConfig(NetPlayConfig config) {
        mNetPlayConfig = config;
    }

    public void setDataSourceInfo(DataSourceInfo info) {
        mDataSourceInfo = info;
    }

    public DataSourceInfo getDataSourceInfo() {
        return mDataSourceInfo;
    }

    public String getVideoFormat() {
        return mDataSourceInfo != null ? mDataSourceInfo.getVideoFormat() : null;
    }

    public String getFileFormat() {
        return mDataSourceInfo != null ? mDataSourceInfo.getFileFormat() : null;
    }

    public void setDataSourceType(DataSourceType type) {
        mDataSourceType = type;
    }

    public DataSourceType getDataSourceType() {
        return mDataSourceType;
    }

    public int getDataSourceTypeOrdinal() {
        return mDataSourceType.ordinal();
    }

    public void setReadDataSourceType(int type) {
        mReadDataSourceType = type;
    }

    public int getReadDataSourceType() {
        return mReadDataSourceType;
    }

    public void setEnablePlayerMode(PlayerModeType mode) {
        mPlayerMode = mode;
    }

    public int getPlayerMode() {
        return mPlayerMode.ordinal();
    }

    public void setPrepared4StartMode(Prepared4StartMode mode) {
        mPrepared4StartMode = mode;
    }

    public void setSkipLoopFilter(SkipLoopFilterType type) {
        mSkipLoopFilter = type;
    }

    public void bindDrmSession(IDrmSession session) {
        mDrmSession = session;
        mDrmLicensePrepared = session != null && session.getCurrentStatus() == IDrmSession.STATUS_PROVISIONED;
    }

    public IDrmSession getDrmSession() {
        return mDrmSession;
    }

    public void setDrmLicensePrepared() {
        mDrmLicensePrepared = true;
    }

    /** The DRM key method in use, "" without DRM. */
    public String getCurrentDrmMetodName() {
        return mDrmSession != null ? mDrmSession.getDrmt() : "";
    }

    /** The recorder gets no frames from this player; it says so when recording starts. */
    public void bindGifRecorder(GifRecorder recorder) {
        mGifRecorder = recorder;
        if (recorder != null) {
            recorder.bindFrameSource(false);
        }
    }

    public void bindRenderView(IMgtvRenderView renderView) {
        mRenderView = renderView;
    }

    public int getRenderViewType() {
        return mRenderView != null ? mRenderView.getRenderViewType() : 0;
    }

    public void setTimeout(int connectTimeoutMs, int receiveTimeoutMs, int bufferTimeoutMs) {
        mConnectTimeoutMs = connectTimeoutMs;
        mReceiveTimeoutMs = receiveTimeoutMs;
        mBufferTimeoutMs = bufferTimeoutMs;
        if (mPlayer instanceof ImgoMediaPlayerLib) {
            ((ImgoMediaPlayerLib) mPlayer).setOption(1, "open_timeout", connectTimeoutMs * 1000L);
            ((ImgoMediaPlayerLib) mPlayer).setOption(1, "timeout", receiveTimeoutMs * 1000L);
        }
    }

    public void setPreBufferTimeoutMs(int timeoutMs) {
        mPreBufferTimeoutMs = timeoutMs;
    }

    public void setNetAddrinfo(AddrinfoType type, int timeoutMs, boolean javaDns, AsyncDns.DnsType dnsType,
                               boolean nativeDnsAsync, boolean backJavaDns) {
        mAddrinfoType = type;
        mAddrinfoTimeoutMs = timeoutMs;
    }

    private AddrinfoType mAddrinfoType = AddrinfoType.TYPE_ADDRINFO_DEFAULT;
    private int mAddrinfoTimeoutMs;

    public void setForceHttpDns(boolean force) {
        mForceHttpDns = force;
    }

    public void setHttpDnsNeedRetry(boolean retry) {
        mHttpDnsNeedRetry = retry;
    }

    public void setP2pHttpDns(boolean enable, boolean retry) {
        mP2pHttpDns = enable;
    }

    public void setEnableDnsNoNetStrategy(boolean enable) {
        mDnsNoNetStrategy = enable;
    }

    public void setDnsFamilyType(int type) {
        mDnsFamilyType = type;
    }

    public void enableJAVAIPCacheMap(boolean enable) {
        mJavaIPCacheMap = enable;
    }

    public void setEnableVideoStartTime(boolean enable) {
        mEnableVideoStartTime = enable;
    }

    public void setPlayerFileStartTimeFloatS(float startS) {
        mFileStartTimeFloatS = startS;
    }

    /** The position to start at once prepared. */
    public void setPlayerSeekAtStartPosMs(int posMs) {
        mStartPosMs = Math.max(0, posMs);
    }

    public void setMgtvFastMode(int mode) {
        mMgtvFastMode = mode;
    }

    public int getMgtvFastMode() {
        return mMgtvFastMode;
    }

    public void setAMCKeyFrameBackMode(int mode) {
        mAMCKeyFrameBackMode = mode;
    }

    /** Key-frame backup needs hardware decoding. */
    public boolean isSupportAMCKeyFrameBackup() {
        return isHardware();
    }

    /** 0 when the key-frame info is taken, -1 when it is empty. */
    public int setKeyFrameInfoFileBuf(byte[] data) {
        if (data == null || data.length == 0) {
            return -1;
        }
        mKeyFrameInfo = data;
        return 0;
    }

    public void setAccurateSeekEnable(boolean enable) {
        mAccurateSeek = enable;
    }

    public void configTsNotSkip(boolean notSkip) {
        mTsNotSkip = notSkip;
    }

    public void enableTsSkipError(boolean enable) {
        mTsSkipError = enable;
    }

    public void configLoadMaxRetryTime(int times) {
        mLoadMaxRetryTime = times;
    }

    public void configWeakBufferSpeed(int speed) {
        mWeakBufferSpeed = speed;
    }

    public void configWeakBufferTimeout(int timeoutMs) {
        mWeakBufferTimeout = timeoutMs;
    }

    public void configDSMemoryKeepSize(int minKB, int maxKB) {
        if (mPlayer instanceof ImgoMediaPlayerLib) {
            ((ImgoMediaPlayerLib) mPlayer).setOption(1, "ds_keep_kb", (long) maxKB);
        }
    }

    public void configForceHW(boolean force) {
        mForceHW = force;
    }

    public void enableMgtvMediaCodec(boolean enable) {
        mMgtvMediaCodec = enable;
    }

    public void enableM3u8Cache(boolean enable) {
        mM3u8Cache = enable;
    }

    public void setM3u8Caches(String m3u8, String[] caches) {
        mM3u8CacheTs = caches;
    }

    public String[] getCacheTsPaths() {
        return mM3u8CacheTs;
    }

    public void setHlsCheckMD5(int value) {
        mHlsCheckMD5 = value;
    }

    public void setLiveStartIndex(int index) {
        mLiveStartIndex = index;
    }

    /** A live stream opens again from its live edge. */
    public void setLiveReopen() {
        if (mIsLive && mState != STATE_END && mPlayingUrl != null) {
            switchVideoSource(mPlayingUrl, 0, 0, 0);
        }
    }

    public void setLoopSeekPlay(boolean enable, int stepS) {
        mLoopSeekPlay = enable;
        mLoopStepS = stepS;
    }

    public void setVideoFrameClockNotifyMs(int notifyMs) {
        mVideoFrameClockNotifyMs = notifyMs;
    }

    public void setVideoFrameClockNotifyPts(long start, long end) {
        mVideoFrameClockStart = start;
        mVideoFrameClockEnd = end;
    }

    public void enableFramePTSNotify(boolean enable) {
        mFramePTSNotify = enable;
    }

    public void setNetdSVCTimeMs(long ms) {
        mNetdSVCTimeMs = ms;
    }

    public long getNetdSVCTimeMs() {
        return mNetdSVCTimeMs;
    }

    /** Play speed 1 is normal; the core decodes no sound here, so any positive speed is taken. */
    public void setPlaybackSpeed(float speed) {
        if (speed > 0) {
            mPlaybackSpeed = speed;
        }
    }

    /** Step mode shows one frame at a time: the player pauses. */
    public void setPlaybackStep(int step) {
        if (step > 0 && mState == STATE_STARTED) {
            pause();
        }
    }

    /**
     * Last-frame recovery (a new surface bound to the running player): the core shows its current
     * frame on it; no frame is decoded here, and the play state stays.
     */
    public void setPlaybackStep() {
    }

    /** Reading pauses (e.g. in the background) while what is loaded keeps playing. */
    public void pauseLoadData() {
        if (!mLoadDataPaused) {
            mLoadDataPaused = true;
            if (mOnLoadDataListener != null) {
                mOnLoadDataListener.onAfterLoadDataPaused();
            }
        }
    }

    public void resumeLoadData() {
        if (mLoadDataPaused) {
            if (mOnLoadDataListener != null) {
                mOnLoadDataListener.onBeforeLoadDataResume();
            }
            mLoadDataPaused = false;
        }
    }

    public boolean isLoadDataPaused() {
        return mLoadDataPaused;
    }

    /**
     * Opens url in place of the playing source and goes on at position (or where it was when
     * position is negative); the switch listener hears the start, the completion or the failure.
     */
    public void switchVideoSource(String url, int result, int mode, int position) {
        if (url == null || url.length() == 0 || mState == STATE_END) {
            if (mOnSwitchSourceListener != null) {
                mOnSwitchSourceListener.onSwitchSourceFailed(url, 7000001, 0);
            }
            return;
        }
        final int resumeAt = position >= 0 ? position : getCurrentPosition();
        final boolean wasPlaying = mState == STATE_STARTED;
        final String target = url;
        mSourceSwitching = true;
        mSwitchingPrepared = false;
        if (mOnSwitchSourceListener != null) {
            mOnSwitchSourceListener.onSwitchSourceInfo(url, result, 0);
        }
        final MgtvPlayerListener.OnPreparedListener outer = mOnPreparedListener;
        mSwitchOuterPreparedListener = outer;
        mOnPreparedListener = new MgtvPlayerListener.OnPreparedListener() {
            @Override
            public void onPrepared() {
                mOnPreparedListener = outer;
                mSwitchingPrepared = true;
                mSourceSwitching = false;
                if (wasPlaying) {
                    start();
                }
                if (mOnSwitchSourceListener != null) {
                    mOnSwitchSourceListener.onSwitchSourceComplete(target, 0, resumeAt);
                }
            }
        };
        try {
            reset();
            setDataSource(url, mStreamKey);
            mStartPosMs = resumeAt;
            prepareAsync();
        } catch (IOException | RuntimeException e) {
            mOnPreparedListener = outer;
            mSourceSwitching = false;
            mSourceRetryCount++;
            mSourceRetryCode = 7000003;
            if (mOnSwitchSourceListener != null) {
                mOnSwitchSourceListener.onSwitchSourceFailed(url, 7000003, 0);
            }
        }
    }

    public void switchP2pVideoSource(int type, String url, IP2pTask task, String proxyUrl, int result, int mode,
                                     int position) throws IOException {
        mP2pTask = task;
        switchVideoSource(proxyUrl != null ? proxyUrl : url, result, mode, position);
        mOriginUrl = url;
    }

    public boolean isSourceSwitching() {
        return mSourceSwitching;
    }

    public boolean isSourceSwitchingComplete() {
        return !mSourceSwitching && mSwitchingPrepared;
    }

    public boolean isSwitchingPrepared() {
        return mSwitchingPrepared;
    }

    public int getSourceRetryCount() {
        return mSourceRetryCount;
    }

    public int getSourceRetryCode() {
        return mSourceRetryCode;
    }

    /** Recording needs decoded frames, which this player does not give out. */
    public void startRecVideo(String file) {
        if (mOnRecordVideoListener != null) {
            mOnRecordVideoListener.onRecordVideoInfo(-1, 0);
        }
    }

    public void stopRecVideo() {
        mRecording = false;
    }

    public boolean isRecording() {
        return mRecording;
    }

    /** A frame can be taken once a source is set and prepared (it has a play position). */
    public boolean isSupportedSnapshot() {
        return mPlayingUrl != null && (mState == STATE_PREPARED || mState == STATE_STARTED
                || mState == STATE_PAUSED || mState == STATE_COMPLETED);
    }

    /**
     * The frame at the play position, read from the playing source by the system's retriever,
     * scaled to w x h (-1 keeps the video's own size); null when no frame can be had.
     */
    public Bitmap getSnapshot(int w, int h) {
        if (!isSupportedSnapshot()) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(mPlayingUrl, new HashMap<String, String>());
            Bitmap frame = retriever.getFrameAtTime(getCurrentPosition() * 1000L,
                    MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (frame == null || (w <= 0 && h <= 0)) {
                return frame;
            }
            return Bitmap.createScaledBitmap(frame, w > 0 ? w : frame.getWidth(), h > 0 ? h : frame.getHeight(), true);
        } catch (RuntimeException e) {
            Logger2.error(mLogTag, "snapshot failed " + e);
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }

    public void nativeCrashTest(NativeSoType type) {
        Logger2.error(mLogTag, "crash test " + type + " ignored");
    }

    public PlayerExtraInfo getPlayerExtraInfo() {
        PlayerExtraInfo info = new PlayerExtraInfo();
        if (mState == STATE_STARTED || mState == STATE_PAUSED || mState == STATE_PREPARED) {
            info.buftimeMs = Math.max(0, (long) getDuration() * mBufferingPercent / 100 - getCurrentPosition());
        }
        return info;
    }

    public long getPropertyLong(int id, long defaultValue) {
        return defaultValue;
    }

    public float getPropertyFloat(int id, float defaultValue) {
        return id == 10007 ? mPlaybackSpeed : defaultValue;
    }

    // ---- what the quality reports read ----

    public String getLastIP() {
        return null;
    }

    public int getLastIPCount() {
        return 0;
    }

    public int getLastIpIndex() {
        return 0;
    }

    public int getLastDnsType() {
        return 0;
    }

    public int getMaxDnsType() {
        return 0;
    }

    public long getMaxDnsMs() {
        return 0;
    }

    public String getCurrentDnsDsc() {
        return "";
    }

    public String getLastRequestUrl() {
        return mPlayingUrl;
    }

    public String getErrorUrl() {
        return mState == STATE_ERROR ? mPlayingUrl : null;
    }

    /** "what.extra" of the last error, null without one. */
    public String getLastErrorTypeCode() {
        return mLastErrorWhat == 0 ? null : mLastErrorWhat + "." + mLastErrorExtra;
    }

    public int getRetryLastErrorCode() {
        return mSourceRetryCode;
    }

    public long getLastDlSize() {
        return mInnerFlowDataStatistic.getTotalBytes();
    }

    public int getCurDLSpeed() {
        return 0;
    }

    public long getVideoBitRate() {
        if (mDataSourceInfo == null || mDataSourceInfo.getBitRate() == null) {
            return 0;
        }
        try {
            return Long.parseLong(mDataSourceInfo.getBitRate().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getVideoFPS() {
        return 0;
    }

    public String getFpsMsg() {
        return "";
    }

    public String getCurrentVideoDecoderName() {
        return mPlayerType == 0 ? "system" : (mPlayerType == 2 ? "hw" : "sw");
    }

    public String getCodecName() {
        return getCurrentVideoDecoderName();
    }

    public Hw2SwType getHw2SwType() {
        return Hw2SwType.NONE;
    }

    /** Time from prepare to the first frame, ms; "" before it. */
    public String getFstime() {
        return mFirstFrameMs > 0 ? String.valueOf(mFirstFrameMs - mPrepareStartMs) : "";
    }

    public long getVVbuft() {
        return mFirstFrameMs > 0 ? mFirstFrameMs - mPrepareStartMs : 0;
    }

    public int getImp4dh() {
        return 0;
    }

    public int getMpx() {
        return 0;
    }

    public String getSwitchP2ps() {
        return mP2pTask != null ? "10" : "00";
    }

    public boolean isInitMp4Error() {
        return false;
    }

    public boolean isNetworkChangeWhilePlaying() {
        return false;
    }

    public String getLastTsSkipErrExtra() {
        return "";
    }

    public String getLastTsSkipErrFileName() {
        return "";
    }
}
