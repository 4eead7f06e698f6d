/*
 * Base FrameLayout video view that keeps playback settings in its own fields and passes each one
 * to the current MgtvMediaPlayer when one exists. configImgoPlayer later replays every cached
 * value onto a newly created player, so callers may set options before or after the player exists.
 * Key-frame info data is checked by parseKeyInfoData before it reaches the player, and its result
 * codes are copied into ReportParams. A DRM session and a set of PTS listeners are cached the same
 * way, and two inner adapters forward player callbacks to the view-level listeners.
 * resetDataBefore and resetDataAfter clear per-source state only for ReleaseReason.OUT.
 */
package com.rallerel.media.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rallerel.media.config.NetPlayConfig;
import com.rallerel.media.drm.IDrmSession;
import com.rallerel.media.global.MediaTraceRecorder;
import com.rallerel.media.player.FakeFrameView;
import com.rallerel.media.player.IMgtvRenderView;
import com.rallerel.media.player.MgtvMediaPlayer;
import com.rallerel.media.player.MgtvPlayerListener;
import com.rallerel.media.player.MgtvRenderView;
import com.rallerel.media.player.ResizableFrameView;
import com.rallerel.media.player.log.Logger2;
import com.rallerel.media.player.utils.StringUtil;
import com.rallerel.media.report.ReportParams;
import com.rallerel.media.utils.AudioFocusUtil;
import com.rallerel.media.utils.FileUtil;
import com.rallerel.media.utils.IntParser;
import com.rallerel.media.utils.ViewUtil2;
import com.rallerel.media.widget.debug.DebugPanel;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.Set;

public abstract class MgtvAbstractVideoView extends FrameLayout implements IVideoView {
    public MgtvAbstractVideoView(@NonNull Context context) {
        super(context);
    }

    public MgtvAbstractVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MgtvAbstractVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Unlike the other constructors, this one keeps the Configuration and copies forceReuseTexture
     * from it; a null configuration leaves mForceReuseTexture false.
     */
    public MgtvAbstractVideoView(@NonNull Context context, Configuration configuration) {
        super(context);
        this.mConfiguration = configuration;
        if (configuration != null) {
            mForceReuseTexture = configuration.forceReuseTexture;
        }
    }

    /**
     * Each setter here follows the same pattern: store in a field, forward only if a player
     * exists, and let configImgoPlayer replay the field onto the next player.
     */
    @Override
    public void setPrepared4StartMode(MgtvMediaPlayer.Prepared4StartMode mode) {
        mPrepared4StartMode = mode;
        if (mMediaPlayer != null) {
            mMediaPlayer.setPrepared4StartMode(mode);
        }
    }

    @Override
    public MgtvMediaPlayer.Prepared4StartMode getPrepared4StartMode() {
        return mPrepared4StartMode;
    }

    @Override
    public boolean isForceHttpDns() {
        return mForceHttpDns;
    }

    @Override
    public void setForceHttpDns(boolean httpDns) {
        mForceHttpDns = httpDns;
        if (mMediaPlayer != null) {
            mMediaPlayer.setForceHttpDns(mForceHttpDns);
        }
    }

    @Override
    public void setEnableVideoStartTime(boolean enable) {
        mEnableVideoStartTime = enable;
        if (mMediaPlayer != null) {
            mMediaPlayer.setEnableVideoStartTime(enable);
        }
    }

    @Override
    public void setFileStartTimeFloatS(float fileStartTimeFloatS) {
        // Any value other than INVALID_FILE_START_TIME_VALUE stops configImgoPlayer from replacing
        // it with a per-codec default.
        mFileStartTimeFloatS = fileStartTimeFloatS;
        if (mMediaPlayer != null) {
            mMediaPlayer.setPlayerFileStartTimeFloatS(mFileStartTimeFloatS);
        }
    }

    @Override
    public float getFileStartTimeFloatS() {
        return mFileStartTimeFloatS;
    }

    @Override
    public void setAntiViewShake(boolean antiViewShake) {
        // Unlike the other options, this one goes to the render view, not the player.
        mAntiViewShake = antiViewShake;
        if (mRenderView != null) {
            mRenderView.setAntiShake(mAntiViewShake);
        }
    }

    @Override
    public boolean isAntiViewShake() {
        return mAntiViewShake;
    }

    @Override
    public void setDnsFamilyType(int dnsFamilyType) {
        // Only stored here; it reaches a player through configImgoPlayer, so a change made during
        // playback applies to the next player.
        mDnsFamilyType = dnsFamilyType;
    }

    @Override
    public int getDnsFamilyType() {
        return mDnsFamilyType;
    }

    @Override
    public void setAMCKeyFrameBackMode(int into_back_mode) {

    }

    @Override
    public int getAMCKeyFrameBackMode() {
        return mAMCKeyFrameBackMode;
    }

    @Override
    public boolean isSupportAMCKeyFrameBackup() {
        // Reports false while no player exists.
        if (mMediaPlayer != null) {
            return mMediaPlayer.isSupportAMCKeyFrameBackup();
        }
        return false;
    }

    @Override
    public String getVideoPath() {
        // Null when no URI has been set.
        return mCurrentUri != null ? mCurrentUri.toString() : null;
    }

    @Override
    public String getVideoProxyPath() {
        return mProxyUri != null ? mProxyUri.toString() : null;
    }

    @Override
    public void setNetPlayConfig(NetPlayConfig config) {
        mNetPlayConfig = config;
        Logger2.log(getLogTag(), "setNetPlayConfig " + config);
        if (config != null) {
            // Negative fields mean not configured and are skipped; flag fields count only the
            // value 1 as true, so 2 turns the option off.
            if (config.accurate_seek >= 0) {
                setAccurateSeekEnable(config.accurate_seek == 1 ? true : false);
            }
            if (config.ts_not_skip >= 0) {
                configTsNotSkip(config.ts_not_skip == 1 ? true : false);
            }
            if (config.load_retry_time >= 0) {
                configLoadMaxRetryTime(config.load_retry_time);
            }
            if (config.weak_net_speed >= 0) {
                configWeakNetSpeed(config.weak_net_speed);
            }

            // The config holds seconds, so open_timeout 5 becomes 5000 ms; a zero or negative
            // result skips the setter and keeps the earlier value.
            int connectTimeOut_Ms = config.open_timeout * 1000;
            int reciveDataTimeOut_Ms = config.rw_timeout * 1000;
            int bufferTimeout_Ms = config.buffer_timeout * 1000;
            if (connectTimeOut_Ms > 0) {
                setConnectTimeOut(connectTimeOut_Ms);
            }
            if (reciveDataTimeOut_Ms > 0) {
                setReciveDataTimeOut(reciveDataTimeOut_Ms);
            }

            if (bufferTimeout_Ms > 0) {
                setBufferTimeout(bufferTimeout_Ms);
            }

            if (config.datasource_async >= 0) {
                openImgoDSModule(config.datasource_async == 1 ? true : false);
            }

            //Addrinfo
            if (config.getAddrinfo_type() >= 0) {
                setNetAddrinfo(config.getAddrinfo_type(), config.getAddrinfo_timeout());
            }
            //DNS
            if (config.dns_family_type == 0 || config.dns_family_type == 1) {
                setDnsFamilyType(config.dns_family_type == 0 ? 1 : 0);
            }
        }

        // Forwarded even when config is null, so the player sees the same (possibly null) config
        // as the view.
        if (mMediaPlayer != null) {
            mMediaPlayer.setNetPlayConfig(mNetPlayConfig);
        }
    }

    /**
     * Must run after mMediaPlayer is assigned; apart from the AMC mode override, nothing happens
     * without a player.
     */
    protected void configImgoPlayer() {

        // Forced texture reuse with textures disabled overrides whatever AMC key-frame mode was
        // cached.
        if (isReuseTextureDisable()) {
            mAMCKeyFrameBackMode = 2;
        }

        if (mMediaPlayer != null) {
            mMediaPlayer.setPreBufferTimeoutMs(mPreBufferTimeoutMs);
            mMediaPlayer.setPrepared4StartMode(mPrepared4StartMode);
            mMediaPlayer.setForceHttpDns(mForceHttpDns);
            mMediaPlayer.setEnableVideoStartTime(mEnableVideoStartTime);
            mMediaPlayer.setDnsFamilyType(mDnsFamilyType);

            // The default -1 means no mode was chosen, so the player's own setting is left alone.
            if (mAMCKeyFrameBackMode >= 0) {
                mMediaPlayer.setAMCKeyFrameBackMode(mAMCKeyFrameBackMode);
            }

            mMediaPlayer.setNetPlayConfig(mNetPlayConfig);

            //内部设置默认FileStartTime
            mMediaPlayer.setMgtvFastMode(mMgtvFastMode);
            // The default applies only while the value is still unset, the default is enabled and
            // source info exists. For example, format "H265" matches case-insensitively and gives
            // 0.08; any other format keeps -1. The field is overwritten, so it stays fixed until
            // resetDataBefore(OUT).
            if (mFileStartTimeFloatS == INVALID_FILE_START_TIME_VALUE
                    && mEnableDefaultFileStartTime && null != mDataSourceInfo) {
                if ("h265".equalsIgnoreCase(mDataSourceInfo.getVideoFormat())) {
                    mFileStartTimeFloatS = 0.08f;
                } else if ("h264".equalsIgnoreCase(mDataSourceInfo.getVideoFormat())) {
                    mFileStartTimeFloatS = 1.48f;
                }
            }
            mMediaPlayer.setPlayerFileStartTimeFloatS(mFileStartTimeFloatS);

            //keyframe 相关配置
            if (mKeyInfoSet && mKeyInfoRet == 0) {
                setKeyInfoDataInner(mKeyInfoData);
            }
            mMediaPlayer.setDataSourceInfo(mDataSourceInfo);

            // Binds even a null session, then re-applies the sticky prepared flag to the new
            // player.
            mMediaPlayer.bindDrmSession(mDrmSession);
            if (mIsDrmPrepared) {
                setDrmLicensePrepared();
            }

            Logger2.log(getLogTag(), "configImgoPlayer -mPrepared4StartMode:" + mPrepared4StartMode + "-mForceHttpDns:"
                + mForceHttpDns + "-mEnableVideoStartTime:" + mEnableVideoStartTime + "-mDnsFamilyType:" + mDnsFamilyType
                + "-mAMCKeyFrameBackMode:" + mAMCKeyFrameBackMode + "-mFileStartTimeFloatS:" + mFileStartTimeFloatS
                + "-mMgtvFastMode:" + mMgtvFastMode + "-mDataSourceInfo:" + mDataSourceInfo
                + "-mPreBufferTimeoutMs:" + mPreBufferTimeoutMs
            );

        }
    }

    @Override
    public void setAccurateSeekEnable(boolean enable) {

    }

    @Override
    public void configTsNotSkip(boolean enable) {

    }

    @Override
    public void configLoadMaxRetryTime(int times) {

    }

    @Override
    public void configWeakNetSpeed(int speed) {

    }

    @Override
    public void setTimeout(int connectTimeout, int receiveTimeout) {
    }

    /**
     * Only stored in mConnectTimeOut; nothing here passes it to a player.
     */
    @Override
    public void setConnectTimeOut(int timeOut) {
        mConnectTimeOut = timeOut;
    }

    @Override
    public void setReciveDataTimeOut(int timeOut) {
        mReciveDataTimeOut = timeOut;
    }

    @Override
    public void setBufferTimeout(int bufferTimeout) {

    }

    @Override
    public void openImgoDSModule(boolean open) {

    }


    /**
     * Clears the player's PTS listeners and adds the cached set under ptsLocker, so the player
     * ends up with exactly the view's listeners even if add or remove runs at the same time. A
     * null player is ignored.
     */
    void initListener(MgtvMediaPlayer player) {
        if (player != null) {
            synchronized (ptsLocker) {
                player.clearVideoPTSListener();
                for (MgtvPlayerListener.OnVideoPTSListener l : ptsListeners) {
                    player.addVideoPTSListener(l);
                }
            }

            // Installs this view's adapters, which forward to whatever listeners are set on the
            // view at callback time.
            player.setOnFrameListener(mFrameListener);
            player.setOnAVPlayListener(mAVPlayListener);
        }
    }

    @Override
    public MgtvMediaPlayer.DataSourceType getDataSourceType() {
        return mDataSourceType;
    }

    @Override
    public void stop() {
        stopInner();
    }

    void stopInner() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
    }

    OnAVPlayListener mOnAVPlayListener;
    OnFrameListener mOnFrameListener;
    NetPlayConfig mNetPlayConfig;
    Configuration mConfiguration;
    Uri mProxyUri;
    Context mContext;
    DebugPanel mDebugPanel;
    boolean mAntiViewShake;
    /**
     * Starts at 1 and is sent to the player only in configImgoPlayer.
     */
    int mDnsFamilyType = 1;
    boolean mForceHttpDns;
    boolean mEnableVideoStartTime;
    Uri mCurrentUri = null;
    boolean mForceReuseTexture = false;
    boolean mEnableTexture = true;
    /**
     * -1 means not chosen and is skipped in configImgoPlayer.
     */
    int mAMCKeyFrameBackMode = -1;
    /**
     * Volatile so that a focus request and an abandon made on different threads see the latest
     * flag.
     */
    volatile boolean mAudioFocusObtained = false;
    MgtvMediaPlayer.DataSourceType mDataSourceType = MgtvMediaPlayer.DataSourceType.TYPE_DATASOUCE_DEFAULT;
    MgtvMediaPlayer mMediaPlayer = null;
    IMgtvRenderView.FloatRect mDisplayFloatRect;
    MgtvRenderView mRenderView;
    ResizableFrameView mResizableFrameView;
    FakeFrameView mFakeFrameView;

    /**
     * True only when reuse is forced and textures are disabled at the same time.
     */
    boolean isReuseTextureDisable() {
        return mForceReuseTexture && !mEnableTexture;
    }

    /**
     * Requests focus once until abandoned; the flag is set without checking what AudioFocusUtil
     * reports.
     */
    public void requestAudioFocus() {
        if (!mAudioFocusObtained) {
            AudioFocusUtil.requestAudioFocus(mContext);
            mAudioFocusObtained = true;
        }
    }

    void abandonAudioFocus() {
        if (mAudioFocusObtained) {
            AudioFocusUtil.abandonAudioFocus(mContext);
            mAudioFocusObtained = false;
        }
    }

    /**
     * The trace key is taken from hashCode before the field is cleared; after this, setters only
     * cache values until a new player is created.
     */
    void releaseNoStatus() {
        //1.停止视频数据加载
        //2.如有必要则调用MediaPlayer释放相关资源,例如surface
        //3.不可调用status_relese
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            MediaTraceRecorder.onPlayerReleased(mMediaPlayer.hashCode() + "");
            mMediaPlayer = null;
        }
    }
    void onVideoRenderStart() {

    }
    MgtvMediaPlayer.Prepared4StartMode mPrepared4StartMode =
            MgtvMediaPlayer.Prepared4StartMode.MODE_PREPARED4START_DEFAULT;

    /**
     * Always cached; applied at once only when the render view exists and isRendered() is true,
     * otherwise kept for later use.
     */
    @Override
    public void setDisplayFloatRect(IMgtvRenderView.FloatRect floatRect) {
        Logger2.log(getLogTag(), "setDisplayFloatRect " + floatRect);
        this.mDisplayFloatRect = floatRect;
        if (mRenderView != null && isRendered()) {
            mRenderView.setDisplayFloatRect(mDisplayFloatRect);
        }
    }

    @Override
    public IMgtvRenderView.FloatRect getDisplayFloatRect() {
        return mDisplayFloatRect;
    }

    @Override
    public void setOnFrameListener(OnFrameListener listener) {
        mOnFrameListener = listener;
    }

    @Override
    public void setOnAVPlayListener(OnAVPlayListener l) {
        mOnAVPlayListener = l;
    }

    @Override
    public void setVideoFrameClockNotifyMs(int notifyMs) {
        Logger2.log(getLogTag(), "setVideoFrameClockNotifyMs " + notifyMs);
        if (mMediaPlayer != null) {
            mMediaPlayer.setVideoFrameClockNotifyMs(notifyMs);
        }
    }

    @Override
    public void setVideoFrameClockNotifyPts(long clockTimeStart, long clockTimeEnd) {
        Logger2.log(getLogTag(), "setVideoFrameClockNotify clockTimeStart:" + clockTimeStart + ",clockTimeEnd:" + clockTimeEnd);
        if (mMediaPlayer != null) {
            mMediaPlayer.setVideoFrameClockNotifyPts(clockTimeStart, clockTimeEnd);
        }
    }

    @Override
    public void setLoopSeekPlay(boolean enable, int loop_step_s) {
        Logger2.log(getLogTag(), "setLoopSeekPlay enable:" + enable + ",loop_step_s:" + loop_step_s);
        if (mMediaPlayer != null) {
            mMediaPlayer.setLoopSeekPlay(enable, loop_step_s);
        }
    }

    /**
     * Never returns null. Without a float rect or resizable frame, it uses the render view's own
     * width and height, or an unfilled Size when there is no render view. Otherwise it uses the
     * resizable frame's center display size.
     */
    @Override
    public Size getRenderViewSize() {
        Size size = null;
        if (null == mDisplayFloatRect || null == mResizableFrameView) {
            size = new Size();
            if (null != mRenderView && mRenderView.getView() != null) {
                size.width = mRenderView.getView().getWidth();
                size.height = mRenderView.getView().getHeight();
            }
        } else {
            size = new Size();
            size.width = mResizableFrameView.getCenterDisplayW();
            size.height = mResizableFrameView.getCenterDisplayH();
        }

        return size;
    }

    /**
     * Starts at 1 and is passed to the player in configImgoPlayer.
     */
    private int mMgtvFastMode = 1;

    @Override
    public void setMgtvFastMode(int mode) {
        Logger2.log(getLogTag(), "setMgtvFastMode mode:" + mode);
        mMgtvFastMode = mode;
        if (mMediaPlayer != null) {
            mMediaPlayer.setMgtvFastMode(mode);
        }
    }

    @Override
    public int getMgtvFastMode() {
        // The player's current value takes priority over the cached one.
        if (mMediaPlayer != null) {
            return mMediaPlayer.getMgtvFastMode();
        }
        return mMgtvFastMode;
    }


    @Override
    public void stepPlaybackNextFrame() {
        if (mMediaPlayer != null) {
            // Asks the player to step one frame; does nothing without a player.
            mMediaPlayer.setPlaybackStep(1);
        }
    }

    @Override
    public void enableFramePTSNotify(boolean enable) {
        Logger2.log(getLogTag(), "enableFramePTSNotify " + enable);
        if (mMediaPlayer != null) {
            mMediaPlayer.enableFramePTSNotify(enable);
        }
    }

    /**
     * Lets configImgoPlayer fill a per-codec file start time when none was given.
     */
    boolean mEnableDefaultFileStartTime = true;
    float mFileStartTimeFloatS = INVALID_FILE_START_TIME_VALUE;
    static boolean sAutoNativeStack = true;

    /**
     * The placeholder format "init" matches neither codec, so no default start time is applied
     * until real source info is set. A null set later turns off both that default and the
     * resolution check in parseKeyInfoData.
     */
    MgtvMediaPlayer.DataSourceInfo mDataSourceInfo = new MgtvMediaPlayer.DataSourceInfo()
            .setVideoFormat("init").setFileFormat("init").setBitRate("0");
    /*@noproguard*/
    boolean mKeyInfoSetEnable = true;
    /*@noproguard*/
    boolean mKeyInfoSet = false;
    /**
     * Raw key-frame bytes kept so configImgoPlayer can parse them again for a later player;
     * mKeyInfoSetLayer is 1 once data reaches the view and 2 once it is passed to the player.
     */
    byte[] mKeyInfoData;
    /*@noproguard*/
    int mKeyInfoRet;
    /*@noproguard*/
    int mKeyInfoSetLayer = 0;

    @Override
    public void setDataSourceInfo(MgtvMediaPlayer.DataSourceInfo info) {
        // Null is accepted and forwarded as is.
        mDataSourceInfo = info;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDataSourceInfo(mDataSourceInfo);
        }
    }

    /**
     * The panel is created on first show and reused. Hiding removes it but keeps the instance, so
     * hiding before any show returns null.
     */
    @Override
    public DebugPanel showDebugPanel(boolean show) {
        if (show) {
            if (mDebugPanel == null) {
                mDebugPanel = new DebugPanel(mContext, this);
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            ViewUtil2.addView(this, mDebugPanel, layoutParams);
        } else {
            ViewUtil2.removeView(this, mDebugPanel);
        }
        return mDebugPanel;
    }

    @Override
    public void release() {
        // Releases only the debug panel; the player is released in releaseNoStatus.
        if (mDebugPanel != null) {
            mDebugPanel.release();
        }
    }

    /**
     * 释放之前数据重置
     */
    void resetDataBefore(ReleaseReason reason) {
        // Only OUT clears the start time, so the next source gets a freshly computed default.
        if (reason == ReleaseReason.OUT) {
            mFileStartTimeFloatS = INVALID_FILE_START_TIME_VALUE;
        }
    }

    /**
     * 释放之后数据重置
     */
    void resetDataAfter(ReleaseReason reason) {
        // For OUT, clears the key info state and the report, and removes the provision listener
        // before dropping the session, so a late success from the old session cannot mark later
        // playback as prepared.
        if (reason == ReleaseReason.OUT) {
            mKeyInfoSet = false;
            mKeyInfoData = null;
            mKeyInfoRet = 0;
            mKeyInfoSetLayer = 0;
            if (mReportParams != null) {
                mReportParams.getKeyInfo().reset();
            }

            mIsDrmPrepared = false;
            if (mDrmSession != null) {
                mDrmSession.removeOnProvisionSuccessListener(mOnProvisionSuccessListener);
                mDrmSession = null;
            }
        }
    }

    @Override
    public long getPropertyLong(int id, long defaultValue) {
        // Returns defaultValue when there is no player.
        return mMediaPlayer != null ? mMediaPlayer.getPropertyLong(id, defaultValue) : defaultValue;
    }

    /**
     * In the code shown, only OUT triggers the resets in resetDataBefore and resetDataAfter.
     */
    enum ReleaseReason {
        OUT, DEFAULT_INNER, PAUSE_DATA_BEFORE_PREPEAD
    }

    /**
     * Compared with a float field; -1 converts exactly to -1.0f, so the equality check holds.
     */
    public static final int INVALID_FILE_START_TIME_VALUE = -1;

    /**
     * Result codes: -1 null, -2 fewer than 35 bytes, -11 HTML, -5 no "ENDLIST", -6 no positive
     * width and height, -7 size mismatch, -3 any exception, 0 match. With valid sizes and null
     * source info, 0 is returned without any comparison.
     */
    private int parseKeyInfoData(byte[] data) {
        Logger2.log(getLogTag(), "parseKeyInfoData in");
        int ret = 0;
        BufferedReader reader = null;
        try {
            if (data == null) {
                return -1;
            }

            if (data.length < 35) {//最小的key file长度
                return -2;
            }

            String str = new String(data, Charset.forName("utf-8"));
            if (str == null) {
                return -4;
            } else if (StringUtil.isHtml(str)) {
                return -11;
            } else if (!str.contains("ENDLIST")) {
                return -5;
            }

            int width = 0;
            int height = 0;
            reader = new BufferedReader(new StringReader(str));
            String line = null;
            int line_index = 0;
            // Only the first three lines are read, so a WIDTH line on line four leads to -6.
            while ((line = reader.readLine()) != null) {
                if (line_index >= 3) {
                    break;
                }
                line_index++;
                if (line.contains("WIDTH:")) {
                    // "WIDTH:1920" gives 1920 from the field after the colon; a bare "WIDTH:"
                    // splits to a single field, and the out-of-range index is caught as -3.
                    // Parsing uses 0 as the fallback argument.
                    String[] fields = line.split(":");
                    width = IntParser.parseInt(fields[1], 0);
                }
                if (line.contains("HEIGHT:")) {
                    String[] fields = line.split(":");
                    height = IntParser.parseInt(fields[1], 0);
                }
            }

            // For example, a 1920x1080 key file matches 1920x1080 source info and returns 0;
            // against 1280x720 it gives -7.
            if (width > 0 && height > 0) {//只有宽或者高只有一个有效没有意义
                int mediaWidth = 0;
                int mediaHeight = 0;
                if (mDataSourceInfo != null) {
                    mediaWidth = mDataSourceInfo.getVideoWidth();
                    mediaHeight = mDataSourceInfo.getVideoHeight();
                    if (width == mediaWidth && height == mediaHeight) {
                        return 0;
                    } else {
                        ret = -7;//分辨率不一致
                    }
                }
            } else {
                ret = -6;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret = -3;
        } finally {
            // Runs on the early returns too, so the reader is closed and the exit is logged on
            // every path.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Logger2.log(getLogTag(), "parseKeyInfoData out");
        }

        return ret;
    }

    /**
     * Does nothing without mReportParams; callers run it after every change to the key info fields
     * so the report stays in step.
     */
    private void updateKeyInfoReport() {
        if (mReportParams != null) {
            mReportParams.getKeyInfo().keyInfoSet = mKeyInfoSet;
            mReportParams.getKeyInfo().keyInfoRet = mKeyInfoRet;
            mReportParams.getKeyInfo().keyInfoSetLayer = mKeyInfoSetLayer;
        }
    }

    /**
     * When disabled, returns 0 and changes nothing. Otherwise the data is marked as set with layer
     * 1 before any check, so a failed path still counts as set. The codes are -21 empty path, -22
     * missing file, -23 empty file and -20 read exception; a readable file goes to the byte
     * overload, whose result is returned as is.
     */
    @Override
    public int setKeyInfoData(String fileStr) {
        Logger2.log(getLogTag(), "setKeyInfoData(String fileStr) in");
        int ret = 0;
        if (!mKeyInfoSetEnable) {
            return ret;
        }

        mKeyInfoSet = true;
        mKeyInfoSetLayer = 1;

        if (StringUtil.isEmpty(fileStr)) {
            ret = -21;
            mKeyInfoRet = ret;
            return ret;
        }

        try {
            File file = new File(fileStr);
            if (!file.exists()) {
                ret = -22;
                mKeyInfoRet = ret;
                return ret;
            }
            long len = file.length();
            if (len <= 0) {
                ret = -23;
                mKeyInfoRet = ret;
                return ret;
            }
            return setKeyInfoData(FileUtil.readBytes(file));
        } catch (Exception e) {
            e.printStackTrace();
            ret = -20;
            mKeyInfoRet = ret;
        } finally {
            updateKeyInfoReport();
            Logger2.log(getLogTag(), "setKeyInfoData(String fileStr) out." + mKeyInfoRet);
        }
        return ret;
    }

    /**
     * Without a player, returns the current mKeyInfoRet (0 at start or after an OUT reset) and
     * leaves parsing to configImgoPlayer; with a player, it parses now and returns the new code.
     */
    @Override
    public int setKeyInfoData(byte[] data) {
        Logger2.log(getLogTag(), "setKeyInfoData(byte[] data) in");
        int ret = 0;
        if (!mKeyInfoSetEnable) {
            return ret;
        }

        try {
            mKeyInfoData = data;
            mKeyInfoSet = true;
            mKeyInfoSetLayer = 1;
            if (mMediaPlayer == null) {//媒体播放未创建,keyframe信息解析不会填充keyInfoData、mKeyInfoSet ,这里返回该参数合理。
                return mKeyInfoRet;
            }
            setKeyInfoDataInner(data);
            ret = mKeyInfoRet;
        } finally {
            updateKeyInfoReport();
            Logger2.log(getLogTag(), "setKeyInfoData(byte[] data) out. mKeyInfoRet:" + mKeyInfoRet);
        }

        return ret;
    }

    /**
     * vid and vt are only logged; the rest matches the two-argument byte overload.
     */
    @Override
    public int setKeyInfoData(byte[] data, int vid, int vt) {
        Logger2.log(getLogTag(), "setKeyInfoData(byte[] data) vid:" + vid + " def:" + vt + " in");
        int ret = 0;
        if (!mKeyInfoSetEnable) {
            return ret;
        }

        try {
            mKeyInfoData = data;
            mKeyInfoSet = true;
            mKeyInfoSetLayer = 1;
            if (mMediaPlayer == null) {//媒体播放未创建,keyframe信息解析不会填充keyInfoData、mKeyInfoSet ,这里返回该参数合理。
                return mKeyInfoRet;
            }
            setKeyInfoDataInner(data);
            ret = mKeyInfoRet;
        } finally {
            updateKeyInfoReport();
            Logger2.log(getLogTag(), "setKeyInfoData(byte[] data) out. mKeyInfoRet:" + mKeyInfoRet);
        }

        return ret;
    }

    @Override
    public byte[] getKeyInfoData() {
        return mKeyInfoData;
    }

    @Override
    public boolean isKeyInfoDataSet() {
        return mKeyInfoSet;
    }

    /**
     * Does nothing without a player. On a 0 parse result, layer becomes 2 and the player's own
     * return code replaces mKeyInfoRet. The player gets the field mKeyInfoData, which each caller
     * has already set to data.
     */
    private void setKeyInfoDataInner(byte[] data) {
        Logger2.log(getLogTag(), "setKeyInfoDataInner in");
        if (mMediaPlayer != null) {
            mKeyInfoRet = parseKeyInfoData(data);

            if (mKeyInfoRet == 0) {//解析正确进去播放器设置
                mKeyInfoSetLayer = 2;
                mKeyInfoRet = mMediaPlayer.setKeyFrameInfoFileBuf(mKeyInfoData);
            }

            updateKeyInfoReport();
        }

        Logger2.log(getLogTag(), "setKeyInfoDataInner out");
    }

    @Override
    public void setPreBufferTimeoutMs(int bufferTimeoutMs) {
        // Stored and forwarded; configImgoPlayer also replays it.
        mPreBufferTimeoutMs = bufferTimeoutMs;
        if (mMediaPlayer != null) {
            mMediaPlayer.setPreBufferTimeoutMs(mPreBufferTimeoutMs);
        }
    }

    /**
     * Zero until set and then replayed onto each new player.
     */
    private int mPreBufferTimeoutMs;
    /*@noproguard*/IDrmSession mDrmSession;
    /*@noproguard*/boolean mIsDrmPrepared = false;

    @Override
    public void setDrmLicensePrepared() {
        // Sticky until resetDataAfter(OUT), so configImgoPlayer marks each later player as
        // prepared too.
        mIsDrmPrepared = true;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDrmLicensePrepared();
        }
    }

    /**
     * A null session is still passed to the player. A session already in status 2 marks the
     * license prepared at once; otherwise the provision listener does so when provisioning
     * succeeds.
     */
    @Override
    public void bindDrmSession(IDrmSession session) {
        mDrmSession = session;
        if (mMediaPlayer != null) {
            mMediaPlayer.bindDrmSession(mDrmSession);
        }
        if (mDrmSession != null) {
            if (mDrmSession.getCurrentStatus() == 2) {
                setDrmLicensePrepared();
            }
            mDrmSession.addOnProvisionSuccessListener(mOnProvisionSuccessListener);
        }
    }
    /**
     * One shared instance, so resetDataAfter can unregister exactly what bindDrmSession added.
     */
    IDrmSession.OnProvisionSuccessListener mOnProvisionSuccessListener = new IDrmSession.OnProvisionSuccessListener() {
        @Override
        public void onSuccess(IDrmSession drmSession) {
            setDrmLicensePrepared();
        }
    };

    /*@noproguard*/Set<MgtvPlayerListener.OnVideoPTSListener> ptsListeners = new HashSet<>();
    /**
     * Guards ptsListeners and the matching player registration, so initListener and add/remove
     * don't interleave.
     */
    Object ptsLocker = new Object();

    /**
     * Kept in a set so initListener can re-register it on later players; adding the same listener
     * twice keeps one entry.
     */
    @Override
    public void addVideoPTSListener(MgtvPlayerListener.OnVideoPTSListener l) {
        synchronized (ptsLocker) {
            ptsListeners.add(l);
            if (mMediaPlayer != null) {
                mMediaPlayer.addVideoPTSListener(l);
            }
        }
    }

    /**
     * Removed from both the cache and the current player, so later players won't receive it.
     */
    @Override
    public void removeVideoPTSListener(MgtvPlayerListener.OnVideoPTSListener l) {
        synchronized (ptsLocker) {
            ptsListeners.remove(l);
            if (mMediaPlayer != null) {
                mMediaPlayer.removeVideoPTSListener(l);
            }
        }
    }

    /**
     * 获取视频IP地址。
     */
    @Override
    public String getLastIP() {
        // Null when there is no player.
        return mMediaPlayer != null ? mMediaPlayer.getLastIP() : null;
    }

    /**
     * Reads the view listener into a local once, so a concurrent change between the null check and
     * the call cannot cause a null call.
     */
    private MgtvPlayerListener.OnAVPlayListener mAVPlayListener = new MgtvPlayerListener.OnAVPlayListener() {

        @Override
        public void onAVPauseOrPlay(boolean play) {
            OnAVPlayListener listener = mOnAVPlayListener;
            if (listener != null) {
                listener.onAVPauseOrPlay(play);
            }
        }
    };
    /*@noproguard*/ReportParams mReportParams;

    /*@noproguard*/private MgtvPlayerListener.OnFrameListener mFrameListener = new MgtvPlayerListener.OnFrameListener() {
        // Same single-read pattern as the play adapter, forwarding frame clock events.
        @Override
        public void onVFrameClockCome(MgtvPlayerListener.FrameClock frameClock) {
            OnFrameListener listener = mOnFrameListener;
            if (listener != null) {
                listener.onVFrameClockCome(frameClock);
            }
        }
    };
    /**
     * Millisecond values stored by the setters, which setNetPlayConfig calls.
     */
    int mConnectTimeOut;
    int mReciveDataTimeOut;
}
