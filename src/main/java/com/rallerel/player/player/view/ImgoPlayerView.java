/*
 * Wraps one video view in a frame layout and adds the session handling around it: start, play,
 * pause, seek, reset and clean-up. The video view's callbacks feed into the inner listeners
 * declared at the top of the class, which update shared flags such as isPlayOK, isFirstPlay,
 * isBufferStart and mBeforeFirstFrame. Those listeners then forward each event to the matching
 * PlayerListener set by the caller. Along the way they collect first-frame, error, buffering and
 * seek timings for the report getters, save and restore resume points through the breakpoint DAO,
 * and route position, seek and pause to DLNA while casting. A handler on the view's thread fades
 * the buffering overlay in and out, polls download speed and hands the AI ad container to the
 * player layer. The expected order of calls is: construct on the UI thread, then startPlayer, then
 * play, pause or seekTo, then reset or cleanUp.
 */
package com.rallerel.player.player.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.rallerel.imgo.entity.BackDoorConfig;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.media.config.NetPlayConfig;
import com.rallerel.media.drm.IDrmSession;
import com.rallerel.media.p2p.P2pTaskFactory;
import com.rallerel.media.player.MgtvMediaPlayer;
import com.rallerel.media.player.MgtvPlayerListener;
import com.rallerel.media.player.helper.BuildHelper;
import com.rallerel.media.player.statistic.FlowDataStatistic;
import com.rallerel.media.player.utils.UrlUtil;
import com.rallerel.media.recoder.GifRecorder;
import com.rallerel.media.report.ReportParams;
import com.rallerel.media.widget.IVideoView;
import com.rallerel.media.widget.MgtvVideoView;
import com.rallerel.player.R;
import com.rallerel.player.breakpoint.BreakPoint;
import com.rallerel.player.breakpoint.BreakPointDao;
import com.rallerel.player.control.view.MgFrameLayout;
import com.rallerel.player.interfaces.ImgoPlayerReportInterface;
import com.rallerel.player.interfaces.PlayerListener;
import com.rallerel.player.msg.MsgEntity;
import com.rallerel.player.net.NetStatusMonitor;
import com.rallerel.player.net.OnNetStatusChangedListener;
import com.rallerel.player.player.PlayerLayer;
import com.rallerel.player.touping.DLNAManager;
import com.rallerel.player.utils.CpuMonitor;
import com.cyvenor.ui.play.advertiser.utils.ExTicker;
import com.rallerel.player.utils.PlayerPathChecker;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.utils.ViewUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.p2p.ImgoP2pTask;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

/**
 * 目前基于MGTV播放器进行了封装
 */
public class ImgoPlayerView extends MgFrameLayout implements ImgoPlayerReportInterface {
    /**
     * Render modes passed to the video view. getRenderType maps SURFACE (1) to 0 and TEXTURE (2)
     * to 1 for reporting, and attachVideoView forces SURFACE whenever the stored hardware-render
     * preference is false.
     */
    public static final int RENDER_TYPE_SURFACE = 1;
    public static final int RENDER_TYPE_TEXTURE = 2;
    /**
     * DEFAULT and FULL_VIDEO share the value 0. setDisplayType sends aspect ratio 1 only for
     * FULL_SCREEN and aspect ratio 0 for every other value.
     */
    public static final int DISPLAY_TYPE_DEFAULT = 0;
    public static final int DISPLAY_TYPE_FULL_VIDEO = 0;
    public static final int DISPLAY_TYPE_FULL_SCREEN = 1;
    public static final String TAG = "[ImgoPlayerView]";
    public static final String LOGMSG_PLAYER_CALLBACK = "PlayerCallBack";
    /**
     * Values of the buffering "extra" argument. On buffering end, EXTRA_SEEK_BUFFER is counted
     * into the seek totals and any other value into the normal buffering totals.
     */
    public static final int EXTRA_NORMAL_BUFFER = 1;
    public static final int EXTRA_SEEK_BUFFER = 2;
    /**
     * Message ids for InternalHandler. They are distinct from MSG_NOTIFY_AI_AD_CONTAINER, so
     * removeMessages on one id leaves the others queued.
     */
    public static final int DISMISS_BUFFERING_LAYOUT = 0xe;
    public static final int GET_BUFFER_NETSPEED = 0xf;
    private static final int MSG_NOTIFY_AI_AD_CONTAINER = 0x10;
    /**
     * Buffering and seek counters and their summed milliseconds, updated when buffering ends in
     * mInfoListener. startPlayer zeroes them, and getBufferingInfo and getSeekingInfo report them.
     */
    public int mBufferingNum;
    public long mBufferingTime;
    public int mSeekingNum;
    public long mSeekingTime;
    /**
     * Applied to the video view only inside startPlayer, so a new value set through
     * setBufferTimeout takes effect on the next start.
     */
    public int mBufferTimeoutMs;
    public Context context;
    public IVideoView mVideoView;
    public View mDLNAView;
    public View mBufferingView;
    /**
     * Connect and receive timeouts, handed to the video view by setTimeout during startPlayer.
     * Like the buffer timeout, they apply from the next start.
     */
    public int mNetworkConnectMillis;
    public int mDataReceiveMillis;
    public boolean mAccurateSeekEnable;
    /**
     * Within this class play() and pause() only ever clear this flag.
     */
    public boolean mHandPause;
    /**
     * Trial length in ms. When above 0, getDuration returns it in place of the real duration, and
     * seekTo compares the target against the real duration to decide on an early completion.
     */
    public int mJustLookDuration;
    public PlayerListener.OnStartListener mOnStartListener;
    public PlayerListener.OnPauseListener mOnPauseListener;
    public PlayerListener.OnCompletionListener mOnCompletionListener;
    public PlayerListener.OnErrorListener mOnErrorListener;
    public PlayerListener.OnPreparedListener mOnPreparedListener;
    public PlayerListener.OnInfoListener mOnInfoListener;
    public PlayerListener.OnTickListener mOnTickListener;
    public PlayerListener.OnSeekCompleteListener mOnSeekCompleteListener;
    public PlayerListener.OnBufferListener mOnBufferListener;
    public PlayerListener.OnWarningListener mOnWarningListener;
    public PlayerListener.OnChangeSourceListener mOnChangeSourceListener;

    /**
     * Created in initContent. Started by startPlayer; resumed and paused by the start and pause
     * callbacks; stopped on error, completion, an invalid path and cleanUp.
     */
    public NetStatusMonitor mNetStatusMonitor;
    /**
     * Read only by the download-speed poll in InternalHandler; this class never assigns it.
     */
    public boolean isLoading;
    /**
     * Set true when info code 900 arrives and cleared by startPlayer, reset and cleanUp. It
     * decides whether the error and surface-destroyed paths save a resume point.
     */
    public boolean isPlayOK;
    /**
     * Set by showBufferingView and cleared by hideBufferingView. The delayed fade-in and the speed
     * poll both check it, so clearing it stops both.
     */
    public boolean isBuffering;
    /**
     * True from startPlayer until the first rendering-start info. While true, prepared events are
     * forwarded and the first-frame handling in mInfoListener runs once.
     */
    public boolean isFirstPlay;
    public PlayerLayer mPlayerLayer;
    /**
     * Null until setOnTickListener creates it, so every use checks for null. It is started at
     * first rendering, paused during buffering or pause, and stopped on error, reset and
     * completion.
     */
    public ExTicker mPlayerTick;
    /**
     * Set when applyBreakPoint finds a non-zero record and reported as pos_play. This class never
     * clears it.
     */
    public boolean isPosPlay;

    /**
     * Loaded by applyBreakPoint; cleared by onInnerCompletion and onDLNARemoteComplete.
     */
    public BreakPoint breakPoint;
    public BreakPointDao breakPointDao;
    public String videoId;
    public String videoPath;
    public CpuMonitor mCpuMonitor;
    /**
     * CPU and RSS totals and their sample count, averaged in getPerformanceInfo and zeroed by
     * startPlayer. While the count is 0 the averages are left unset.
     */
    public int mTotalCPUAdd;
    public int mTotalRSSAdd;
    public int mPerformanceTimes;
    /**
     * True between a start or reset and the first rendered frame. It controls the first-frame cost
     * measurement and suppresses ts-skip warnings before any frame is shown.
     */
    public boolean mBeforeFirstFrame;
    /**
     * Wall-clock start of the current session. The first-frame cost and the error cost are both
     * measured from it.
     */
    public long mStartPlayTime;
    public long mStartBufferingTime;
    public long mFirstFrameCostMs;
    public long mErrorCostMs;
    public ReportParams mReportParams;
    /**
     * A single instance, overwritten on every buffering end. getLastBufferTime hands out this same
     * object rather than a snapshot.
     */
    public BufferTime mLastBufferTime;
    public String mErrorMsg;
    /**
     * Pairs a buffering start with its end, so an end without a start adds nothing to the stats.
     * It also keeps onStart from resuming the ticker mid-buffer.
     */
    public boolean isBufferStart;
    public int mRenderType;
    public int mCurrentDisplayType;
    public int mTargetDisplayType;
    /**
     * Kept in step with the start position pushed to the video view, so getStartPosMs can read it
     * back.
     */
    private int mStartPosMs;
    /**
     * play() only starts the video view after a successful startPlayer has set this; reset clears
     * it.
     */
    private boolean isSetPath;
    /**
     * When false, showBufferingView skips the delayed fade-in, but isBuffering and speed polling
     * still run.
     */
    public boolean showBufferingView = true;
    private boolean isEnableQualityEnhance;
    private FrameLayout mFlAiContainer; // AI广告的容器

    /**
     * The no-argument Handler binds to the looper of the thread that builds this view, so
     * construction must happen on a looper thread such as the UI thread.
     */
    public Handler mHandler = new InternalHandler(this);
    /**
     * Chooses setVideoPath on the first start and resetVideoPath afterwards. It is cleared on the
     * first prepare and set back to true by cleanUp.
     */
    public boolean mFirstPlay = true;
    public IVideoView.OnUpdateStatusListener mOnUpdateStatusListener = new IVideoView.OnUpdateStatusListener() {
        @Override
        public void onUpdateStatus() {
            // Pushes playing, prepared and completed state to the layer's publisher whenever the
            // video view reports a status change; nothing happens without a publisher.
            if (ImgoPlayerView.this.mPlayerLayer.getPublisher() != null) {
                ImgoPlayerView.this.mPlayerLayer.getPublisher().playState(
                        ImgoPlayerView.this.isPlaying(),
                        ImgoPlayerView.this.mVideoView.isPrepared(),
                        ImgoPlayerView.this.mVideoView.isCompletion());
            }
        }
    };
    public IVideoView.OnPreparedListener mPreparedListener = new IVideoView.OnPreparedListener() {
        @Override
        public void onPrepared() {
            // Once any prepare has happened, later startPlayer calls reuse the player through
            // resetVideoPath.
            if (mFirstPlay) {
                mFirstPlay = false;
            }
            // After first rendering clears isFirstPlay, a later prepare (for example after a
            // source change) is not forwarded to mOnPreparedListener.
            if (isFirstPlay) {
                if (DLNAManager.getInstance().isDLNAing()) {
                    // Gives the DLNA manager the local duration, since getDuration reads the DLNA
                    // duration while casting.
                    DLNAManager.getInstance().setDLNADuration(mVideoView.getDuration());
                }
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared();
                }
                MLog.d("10", getLogTag(), StringUtils.combineCallbackMsg(LOGMSG_PLAYER_CALLBACK, "onPrepared", "OUT"));
            }
        }
    };
    public IVideoView.OnStartListener mStartListener = new IVideoView.OnStartListener() {
        @Override
        public void onStart() {
            MLog.d("10", getLogTag(), StringUtils.combineCallbackMsg(LOGMSG_PLAYER_CALLBACK, "onStart", "IN"));
            mNetStatusMonitor.resume();
            // While buffering is in progress, the ticker stays paused here; the buffering-end
            // branch resumes it instead.
            if (!isBufferStart && mPlayerTick != null) {
                mPlayerTick.resume();
            }
            mCpuMonitor.resume();
            if (mOnStartListener != null) {
                mOnStartListener.onStart();
            }

            MLog.d("10", getLogTag(), StringUtils.combineCallbackMsg(LOGMSG_PLAYER_CALLBACK, "onStart", "OUT"));
        }
    };
    public IVideoView.OnPauseListener mPauseListener = new IVideoView.OnPauseListener() {
        @Override
        public void onPause() {
            MLog.d("10", getLogTag(), StringUtils.combineCallbackMsg(LOGMSG_PLAYER_CALLBACK, "onPause", "IN"));
            mNetStatusMonitor.pause();
            // Pauses every monitor so ticks and CPU samples are not taken while playback is
            // paused.
            if (mPlayerTick != null) {
                mPlayerTick.pause();
            }
            mCpuMonitor.pause();
            if (mOnPauseListener != null) {
                mOnPauseListener.onPause();
            }
            MLog.d("10", getLogTag(), StringUtils.combineCallbackMsg(LOGMSG_PLAYER_CALLBACK, "onPause", "OUT"));
        }
    };
    public IVideoView.OnCompletionListener mCompletionListener = new IVideoView.OnCompletionListener() {
        @Override
        public void onCompletion(int what, int extra) {
            onInnerCompletion(what, extra);
        }
    };
    public IVideoView.OnErrorListener mErrorListener = new IVideoView.OnErrorListener() {
        @Override
        public boolean onError(int what, int extra) {
            if (null != mVideoView) {
                // Appends the failing URL to the message collected for this session; startPlayer
                // resets it to "".
                mErrorMsg += "_ErrorUrl_" + mVideoView.getErrorUrl() + "/n";
            }

            MLog.d("10", getLogTag(), StringUtils.combineCallbackMsg("[播放失败]" + LOGMSG_PLAYER_CALLBACK, "onError",
                    "IN." + "what:" + what, ",extra:" + extra, ",coretype:mgtv", ",errorMsg:" + mErrorMsg));
            // Stops ticks before the error is reported so listeners see no further position
            // updates.
            if (mPlayerTick != null) {
                mPlayerTick.stop();
            }
            // A resume point is saved only if a frame was ever rendered. Exceptions from saving
            // are caught so the error callback and monitor stop still run.
            if (isPlayOK) {
                try {
                    //异常前存记录点
                    PlayerUtil.saveBreakPoint(breakPointDao, videoId, videoPath, getCurrentPosition(), getDuration());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Records the time from start to error, then notifies the outer listener.
            callbackError(what, extra);
            MLog.d("10", getLogTag(), StringUtils.combineCallbackMsg(LOGMSG_PLAYER_CALLBACK, "onError", "OUT, saveBreakPoint"));
            mNetStatusMonitor.stop(context);
            // Returning true tells the video view the error was handled here.
            return true;
        }
    };
    public IVideoView.OnSeekCompleteListener mSeekCompleteListener = new IVideoView.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete() {
            // Reads the position once the seek has finished, so the log shows where playback
            // actually landed.
            int pos = getCurrentPosition();
            MLog.d("10", getLogTag(), StringUtils.combineCallbackMsg(LOGMSG_PLAYER_CALLBACK,
                    "onSeekComplete", "IN." + "Position:" + pos));
            if (mOnSeekCompleteListener != null) {
                mOnSeekCompleteListener.onSeekComplete();
            }
            MLog.d("10", getLogTag(), StringUtils.combineCallbackMsg(LOGMSG_PLAYER_CALLBACK, "onSeekComplete", "OUT"));
        }
    };
    public IVideoView.OnInfoListener mInfoListener = new IVideoView.OnInfoListener() {
        @Override
        public boolean onInfo(int what, int extra) {
            // Marks rendering as started before the switch; the 900 case below also measures
            // first-frame cost.
            if (what == 900) {
                isPlayOK = true;
            }
            switch (what) {
                case 701: // MEDIA_INFO_BUFFERING_START
                    isBufferStart = true;
                    // The buffering start time is kept so the matching end can compute its
                    // duration.
                    mStartBufferingTime = System.currentTimeMillis();
                    // Ticks and CPU sampling pause for the length of the buffer so stalled time is
                    // not counted as playback.
                    if (mPlayerTick != null) {
                        mPlayerTick.pause();
                    }
                    mCpuMonitor.pause();
                    startBuffering(extra);
                    break;
                case 702: // MEDIA_INFO_BUFFERING_END
                    // Example: if the start was recorded at 10000 ms and the end arrives at 10350
                    // ms, buffertime is 350 and that amount is added to the seek or buffering
                    // total.
                    long buffertime = 0;
                    if (isBufferStart) {
                        if (mStartBufferingTime > 0) {
                            buffertime = System.currentTimeMillis() - mStartBufferingTime;
                            mLastBufferTime.buffertime = buffertime;
                        } else {
                            // A start without a recorded time reports 0 rather than a value
                            // measured from the epoch.
                            mLastBufferTime.buffertime = 0;
                        }
                        mLastBufferTime.type = 0;
                        // Type 1 marks a seek buffer and type 0 a normal one in the shared
                        // mLastBufferTime.
                        if (extra == EXTRA_SEEK_BUFFER) {
                            mLastBufferTime.type = 1;
                            mSeekingNum++;
                            mSeekingTime += mLastBufferTime.buffertime;
                        } else {
                            mBufferingNum++;
                            mBufferingTime += mLastBufferTime.buffertime;
                        }
                        isBufferStart = false;
                    }
                    // Ticks resume only if playback is actually running, so a buffer that ends
                    // while paused leaves the ticker paused.
                    if (mPlayerTick != null && isPlaying()) {
                        mPlayerTick.resume();
                    }
                    mCpuMonitor.resume();
                    // Hides the overlay and informs the buffer listener; this does nothing if no
                    // buffering view cycle is active.
                    endBuffering(extra);
                    break;
                case 900:// MEDIA_INFO_RENDERING_START
                    // First-frame cost is measured once per session, from startPlayer or reset
                    // until this info.
                    if (mBeforeFirstFrame) {
                        mFirstFrameCostMs = System.currentTimeMillis() - mStartPlayTime;
                        mBeforeFirstFrame = false;
                    }
                    // Runs only for the first frame after startPlayer; later 900 codes only log
                    // and return.
                    if (isFirstPlay) {
                        if (mPlayerTick != null) {
                            mPlayerTick.start();
                        }
                        if (mOnInfoListener != null) {
                            mOnInfoListener.onInfo(what, extra);
                        }
                        // While casting, the local view is paused and the remote device is told to
                        // play.
                        if (DLNAManager.getInstance().isDLNAing()) {
                            mVideoView.pause();
                            mPlayerLayer.playDLNA();
                        } else {
                            //在切后台后暂停播放
                            if (!PlayerUtil.isAppOnForeground()) {
                                mVideoView.pause();
                            }
                        }
                        if (mVideoView != null) {
                            MLog.d("10", getLogTag(), StringUtils.combineCallbackMsg(LOGMSG_PLAYER_CALLBACK, "onInfo",
                                    "MEDIA_INFO_RENDERING_START width:" + mVideoView.getVideoWidth() + ",height:" + mVideoView.getVideoHeight()));
                        }
                        // Cleared last, so the listener calls above still see the first-play
                        // state.
                        isFirstPlay = false;
                    }
                    MLog.d("10", getLogTag(), StringUtils.combineCallbackMsg(LOGMSG_PLAYER_CALLBACK, "onInfo", "OUT"));
                    // Returns early, so code 900 never reaches the generic forwarding below; it is
                    // forwarded only inside the first-play branch.
                    return true;
            }
            // Buffering start and end codes, and any code not matched above, reach the outer info
            // listener here.
            if (mOnInfoListener != null) {
                mOnInfoListener.onInfo(what, extra);
            }
            return true;
        }
    };
    public MgtvPlayerListener.OnWarningListener mWaringListener = new MgtvPlayerListener.OnWarningListener() {

        @Override
        public void onTsSkip(String url, int widx, int pos) {
            // Ts-skip warnings are dropped until the first frame is rendered.
            if (!isBeforeFirstFrame() && null != mOnWarningListener) {
                mOnWarningListener.onTsSkip(url, widx, pos);
            }
        }

        @Override
        public void onWarning(int what, String text, String url, Object m3u8Info) {
            if (null != mOnWarningListener) {
                // The m3u8Info argument is not passed on; the outer listener receives only code,
                // text and URL.
                mOnWarningListener.onWarning(what, text, url);
            }
        }
    };
    public IVideoView.SurfaceHolderListener mSurfaceHolderListener = new IVideoView.SurfaceHolderListener() {

        @Override
        public void surfaceDestroyed() {
            MLog.d("10", getLogTag(), StringUtils.combineCallbackMsg(LOGMSG_PLAYER_CALLBACK, "surfaceDestroyed ",
                    " saveBreakPoint:" + (isPlayOK && !mVideoView.isCompletion())));
            // Same test as the logged value: save only if a frame was rendered and playback has
            // not completed.
            if (!(!isPlayOK || mVideoView.isCompletion())) {
                PlayerUtil.saveBreakPoint(breakPointDao, videoId, videoPath, getCurrentPosition(), getDuration());
            }
        }

        @Override
        public void surfaceCreated() {
            MLog.d("10", getLogTag(), StringUtils.combineCallbackMsg(LOGMSG_PLAYER_CALLBACK, "surfaceCreated"));
        }

        @Override
        public void surfaceChanged() {
            MLog.d("10", getLogTag(), StringUtils.combineCallbackMsg(LOGMSG_PLAYER_CALLBACK, "surfaceChanged"));
        }

    };
    public IVideoView.OnChangeSourceListener mChangeSourceListener = new IVideoView.OnChangeSourceListener() {

        @Override
        public void onChangeSourceInfo(String url, int reason, int tag) {
            // The three change-source callbacks are passed through unchanged when an outer
            // listener is set.
            if (null != mOnChangeSourceListener) {
                mOnChangeSourceListener.onChangeSourceInfo(url, reason, tag);
            }
        }

        @Override
        public void onChangeSourceSuccess(String url, int reason, int tag) {
            if (null != mOnChangeSourceListener) {
                mOnChangeSourceListener.onChangeSourceSuccess(url, reason, tag);
            }
        }

        @Override
        public void onChangeSourceFailed(String url, int reason, int tag) {
            if (null != mOnChangeSourceListener) {
                mOnChangeSourceListener.onChangeSourceFailed(url, reason, tag);
            }
        }

    };

    /**
     * Returned by getTag(), which overrides View.getTag(). A value stored through
     * View.setTag(Object) is not what getTag returns here.
     */
    public String playerTag = "default";

    public ImgoPlayerView(Context context, PlayerLayer playerLayer, boolean isEnableQualityEnhance) {
        super(context);
        this.mBeforeFirstFrame = true;
        this.mLastBufferTime = new BufferTime();
        this.mErrorMsg = "";
        this.isBufferStart = false;
        this.mCurrentDisplayType = DISPLAY_TYPE_FULL_VIDEO;
        this.mTargetDisplayType = DISPLAY_TYPE_FULL_VIDEO;
        this.mCpuMonitor = new CpuMonitor();//初始化CPU性能检测类
        this.mPlayerLayer = playerLayer;
        this.isEnableQualityEnhance = isEnableQualityEnhance;
        // initContent adds the video view first, so the AI ad container added next sits above it
        // in the frame's drawing order.
        initContent(context);

        mFlAiContainer = new FrameLayout(context);
        mFlAiContainer.setId(R.id.id_ai_ad_container);
        addView(mFlAiContainer);
        // Queued rather than called directly, so the container is handed to the player layer after
        // the constructor returns.
        mHandler.sendEmptyMessage(MSG_NOTIFY_AI_AD_CONTAINER);
    }

    public String getLogTag() {
        // Prefixes the video view's log key when one exists; before attach, it falls back to the
        // plain TAG.
        return mVideoView == null ? TAG : ("[" + mVideoView.getLogTagKey() + "]" + TAG);
    }

    public void initContent(Context context) {
        this.context = context;
        // In a layout editor no video view or network monitor is created, so both stay null.
        if (!isInEditMode()) {
            attachVideoView(PlayerUtil.getRenderType());
            mNetStatusMonitor = new NetStatusMonitor();
            initGlobalLayoutListener();
        }
    }

    private void attachVideoView(int renderType) {
        // On a re-attach the old view is removed first, so only one video view is ever a child.
        if (mVideoView != null) {
            ViewUtil.removeView(this, (View) mVideoView);
        }
        // Example: a call asking for RENDER_TYPE_TEXTURE (2) while the preference is false ends
        // with mRenderType 1.
        if (!isTextureViewValid()) {
            renderType = RENDER_TYPE_SURFACE;
        }
        // The four-argument constructor is used only when quality enhancement was requested at
        // construction; only that path shows the debug panel.
        if (isEnableQualityEnhance) {
            mVideoView = new MgtvVideoView(context, renderType, true, true);
            mVideoView.showDebugPanel(BackDoorConfig.isShowDebugPanel);
        } else {
            mVideoView = new MgtvVideoView(context, renderType);
        }
        mRenderType = renderType;

        MLog.d("10", TAG, "new MgtvVideoView renderType:" + renderType + ", isTextureViewValid:" + isTextureViewValid());
        // The DAO is closed and reopened with every attach, so a render fallback gets a fresh
        // instance.
        if (breakPointDao != null) {
            breakPointDao.close();
        }
        breakPointDao = PlayerUtil.initBreakPointDao(context);
        // Every inner listener is wired to the new view; a replacement view would otherwise
        // deliver no callbacks.
        mVideoView.setOnCompletionListener(mCompletionListener);
        mVideoView.setOnPreparedListener(mPreparedListener);
        mVideoView.setOnStartListener(mStartListener);
        mVideoView.setOnPauseListener(mPauseListener);
        mVideoView.setOnSeekCompleteListener(mSeekCompleteListener);
        mVideoView.setSurfaceHolderListener(mSurfaceHolderListener);
        mVideoView.setOnInfoListener(mInfoListener);
        mVideoView.setOnErrorListener(mErrorListener);
        mVideoView.setOnWarningListener(mWaringListener);
        mVideoView.setOnChangeSourceListener(mChangeSourceListener);
        mVideoView.setOnUpdateStatusListener(mOnUpdateStatusListener);
        mVideoView.enableTsSkipError(true);

        // The video fills this layout and is centered.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        ViewUtil.addView(this, (View) mVideoView, params);
    }

    public void setImgoPlayerDebug(boolean debug) {
        if (mVideoView != null) {
            mVideoView.setPlayerDebug(debug);
        }
    }

    public void initGlobalLayoutListener() {
        // Runs once, after the first layout, when hardware acceleration of the attached window can
        // be read; the listener removes itself at the end.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                boolean isHardware = PreferencesUtil.getBoolean("pref_player_hardware_render_open", true);
                // The stored preference says hardware rendering was off, yet the window is now
                // accelerated; warning 80000003 is reported.
                if (!isHardware) {
                    if(isHardwareAccelerated()) {
                        if (mOnWarningListener != null) {
                            mOnWarningListener.onWarning(80000003, "0", "");
                        }
                    }
                }
                // A TextureView needs a hardware-accelerated window, so a texture view in a
                // non-accelerated window is stopped and replaced by a surface view.
                if (!isHardwareAccelerated() && mRenderType == RENDER_TYPE_TEXTURE) {
                    //当检测到开启了硬解模式而实际不支持时，回到软解渲染
                    if (isTextureViewValid()) {
                        if (mVideoView != null) {
                            mVideoView.stop();
                        }
                        attachVideoView(RENDER_TYPE_SURFACE);
                    }
                }
                // Stores the real acceleration state, so the next attachVideoView reads it through
                // isTextureViewValid and picks the surface type directly.
                PreferencesUtil.putBooleanAsync("pref_player_hardware_render_open", isHardwareAccelerated());
                // Warning 80000002 is reported at most once per install. The reported flag is
                // written only when a warning listener received it.
                if(!isHardwareAccelerated() && !PreferencesUtil.getBoolean("pref_player_hardware_render_unsupport_reported", false)){
                   if (mOnWarningListener != null) {
                           mOnWarningListener.onWarning(80000002, "0", "");
                           PreferencesUtil.putBooleanAsync("pref_player_hardware_render_unsupport_reported", true);
                           }
                }
                MLog.i("10", getLogTag(), "onGlobalLayout " + PreferencesUtil.getBoolean("pref_player_hardware_render_open", true));
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public void setOnNetStatusChangedListener(OnNetStatusChangedListener listener) {
        mNetStatusMonitor.setOnNetStatusChangedListener(listener);
    }

    public boolean isTextureViewValid() {
        // Defaults to true when the preference has never been written, so the first attach may use
        // a texture view.
        return PreferencesUtil.getBoolean("pref_player_hardware_render_open", true);
    }

    public void setDisplayType(int type, boolean forceChange) {
        MLog.d("00", TAG, "displayType = " + type + ", force = " + forceChange);
        // Skips the work when the type is unchanged, unless forced; a missing video view also
        // makes it a no-op.
        if (mVideoView != null && (mCurrentDisplayType != type || forceChange)) {
            mTargetDisplayType = type;
            switch (mTargetDisplayType) {
                case DISPLAY_TYPE_FULL_SCREEN:
                    mVideoView.setAspectRatio(1);
                    break;
                default:
                    mVideoView.setAspectRatio(0);
                    break;
            }
            mCurrentDisplayType = mTargetDisplayType;
        }
    }

    public void addDLNAView(View dlnaView) {
        // The cast overlay is added on top of the video and the AI ad container; a null view is
        // stored but not added.
        mDLNAView = dlnaView;
        if (mDLNAView != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
            ViewUtil.addView(this, mDLNAView, params);
        }
    }

    public void addBufferingView(View bufferingView) {
        // The overlay must not be null. It starts invisible and only the delayed fade-in in
        // InternalHandler makes it visible.
        mBufferingView = bufferingView;
        mBufferingView.setVisibility(View.INVISIBLE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        addView(mBufferingView, params);
    }

    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        if (mVideoView != null) {
            mVideoView.setZOrderMediaOverlay(isMediaOverlay);
        }
    }

    public void callbackError(int what, int extra) {
        // Measured from mStartPlayTime; before any startPlayer that field is 0, so the value is
        // the current epoch time.
        mErrorCostMs = System.currentTimeMillis() - mStartPlayTime;
        if (mOnErrorListener != null) {
            mOnErrorListener.onError(what, extra);
        }
    }

    public void setReadDataSourceType(int dsType) {
        if (mVideoView != null) {
            mVideoView.setReadDataSourceType(dsType);
        }
    }

    public void startPlayer(int type, String filename, ImgoP2pTask imgoP2pTask, String proxyPath, String videoId) {
        // Delegates with no DRM session.
        startPlayer(type, filename, imgoP2pTask, proxyPath, videoId, null);
    }

    public void startPlayer(int type, String filename, ImgoP2pTask imgoP2pTask, String proxyPath, String videoId, IDrmSession drmSession) {
        MLog.d("10", getLogTag(), StringUtils.combineMsg("startPlayer path:" + filename + ",proxypath:" + proxyPath));
        // Set first because supportChangeSourceAsync, called further down, reads the data source
        // type.
        setReadDataSourceType(type);
        mErrorMsg = "";
        // Clears any overlay left from the previous session; this does nothing if nothing is
        // buffering.
        endBuffering(EXTRA_NORMAL_BUFFER);
        if (mPlayerTick != null) {
            mPlayerTick.stop();
        }
        // A null or blank path fails at once with error 7000011 and extra 0.
        if ((filename != null) && (!"".equals(filename.trim()))) {
            //检测点播视频无效文件
            int errResId = PlayerPathChecker.checkPathValid(filename);
            // A non-zero result from the path check is passed as the error's extra value, and
            // playback does not start.
            if (errResId != 0) {
                callbackError(7000011, errResId);
                mNetStatusMonitor.stop(context);
                return;
            }
            if (PlayerUtil.isLocalUri(Uri.parse(filename))) {
                File file = new File(filename);
                MLog.d("10", getLogTag(), "startPlayer LocalVideo Size:" + file.length());
            }
            // Runs before videoId is replaced, so the point saved belongs to the previous video.
            saveBreakPoint();
            // All per-session flags and statistics are reset before the new path is set on the
            // view.
            isBufferStart = false;
            isPlayOK = false;
            isFirstPlay = true;
            this.videoId = videoId;
            mBeforeFirstFrame = true;
            isSetPath = true;
            mFirstFrameCostMs = 0;
            mErrorCostMs = 0;
            mStartPlayTime = System.currentTimeMillis();
            mPerformanceTimes = 0;
            mTotalCPUAdd = 0;
            mTotalRSSAdd = 0;
            mBufferingNum = 0;
            mBufferingTime = 0;
            mSeekingNum = 0;
            mSeekingTime = 0;
            mVideoView.bindDrmSession(drmSession);
            // The timeout fields are copied into the view here, which is why changes to them apply
            // only from the next start.
            mVideoView.setTimeout(mNetworkConnectMillis, mDataReceiveMillis);
            mVideoView.setBufferTimeout(mBufferTimeoutMs);
            // The source module is closed unless async source switching is supported and the new
            // path is an m3u8 playlist.
            if (!supportChangeSourceAsync() || !(PlayerUtil.isM3u8(filename))) {
                openImgoSourceModule(false);
            }
            // A local file reported as VOD is relabeled LOCAL before the parameters reach the
            // view.
            if (UrlUtil.isLocal(filename) && mReportParams != null && mReportParams.getVideoType() == ReportParams.VideoType.VOD) {
                mReportParams.setVideoType(ReportParams.VideoType.LOCAL);
            }
            mVideoView.setReportParams(mReportParams);
            // A first start sets the path; later starts reset it on the existing player.
            if (mFirstPlay) {
                MLog.d("10", getLogTag(), StringUtils.combineMsg("setVideoPath path:" + filename + ",proxypath:" + proxyPath));
                mVideoView.setVideoPath(filename, P2pTaskFactory.create(imgoP2pTask), proxyPath);
            } else {
                MLog.d("10", getLogTag(), StringUtils.combineMsg("resetVideoPath path:" + filename + ",proxypath:" + proxyPath));
                mVideoView.resetVideoPath(filename, P2pTaskFactory.create(imgoP2pTask), proxyPath);
            }
            // Stored after the path is set. saveBreakPoint and the error path write it with the
            // position.
            videoPath = filename;
            mNetStatusMonitor.start(context);
        } else {
            callbackError(7000011, 0);
            mNetStatusMonitor.stop(context);
        }
    }

    public void setBufferTimeout(int timeout) {
        mBufferTimeoutMs = timeout;
    }

    public void stop() {
        MLog.d("10", getLogTag(), StringUtils.combineMsg("player stop"));
        // No null check is done here, so this must not be called in edit mode or before attach.
        mVideoView.stop();
    }

    public void reset(boolean saveBreakPoint) {
        reset(saveBreakPoint, false);
    }

    public void reset(boolean saveBreakPoint, boolean resetRender) {
        MLog.d("10", getLogTag(), StringUtils.combineMsg("player reset"));
        isPlayOK = false;
        // Tells the control layer to end any long-press action before the player is torn down.
        mPlayerLayer.sendMsg(new MsgEntity("long_press_end"), "control");
        if (saveBreakPoint) {
            // Saved before the view is reset, while the position is still readable.
            saveBreakPoint();
        }
        mBeforeFirstFrame = true;
        isBufferStart = false;
        isSetPath = false;
        if (mPlayerTick != null) {
            mPlayerTick.stop();
        }
        // The URI is cleared before reset; resetRender additionally resets rendering when asked.
        mVideoView.cleanUri();
        mVideoView.reset();
        if (resetRender) {
            mVideoView.resetRender();
        }
        // stopDLNA saves a point and seeks the local view to the current position, which comes
        // from the DLNA device while connected.
        stopDLNA();
        if (DLNAManager.getInstance().isDLNAing()) {
            // State 100 is written only while casting is active.
            DLNAManager.getInstance().setCurrentDLANState(100);
        }
    }

    /*
    * 保存记录断点
    */
    public void saveBreakPoint() {
        // Nothing is saved at position 0, for a null or blank videoId, or after completion; the
        // record is removed on completion instead.
        if ((getCurrentPosition() == 0) || (videoId == null) || ("".equals(videoId.trim())) || mVideoView.isCompletion()) {
            return;
        }
        MLog.d("10", getLogTag(), StringUtils.combineCallbackMsg(LOGMSG_PLAYER_CALLBACK, "saveBreakPoint videoId:" + videoId + ",pos:" + getCurrentPosition()));
        PlayerUtil.saveBreakPoint(breakPointDao, videoId, videoPath, getCurrentPosition(), getDuration());
    }

    public void play() {
        MLog.d("10", getLogTag(), StringUtils.combineMsg("player play"));
        // Starts only if a path was set and no DLNA device is connected. Example: after reset,
        // isSetPath is false, so play() does nothing until startPlayer runs again.
        if (!(!isSetPath || DLNAManager.getInstance().isDLNAConnected())) {
            mVideoView.start();
            mHandPause = false;
        }
    }

    /*
    * Seek to the specific millionseconds
    */
    public void seekTo(int msec) throws Throwable {
        MLog.d("10", getLogTag(), "seekTo position: " + PlayerUtil.stringForTime2(msec) + "(" + msec + ")ms");
        // Negative targets are ignored.
        if (msec >= 0) {
            // With a trial limit set, a target at or past the real duration stops playback and
            // completes with what 0. That also removes the resume point.
            if (mJustLookDuration > 0 && msec >= getRealDuration()) {
                stop();
                onInnerCompletion(0, 0);// 即大于只看试看时长同样也认为是正常完成
            } else if (DLNAManager.getInstance().isDLNAConnected()) {
                mPlayerLayer.seekDLNA(msec);
            } else {
                mVideoView.seekTo(msec);
            }
        }
    }

    /*
    * Pause the player
    */
    public void pause() {
        MLog.d("10", getLogTag(), StringUtils.combineMsg("player pause"));
        // While connected to DLNA, local playback is left alone and no point is saved.
        mHandPause = false;
        if (!DLNAManager.getInstance().isDLNAConnected()) {
            saveBreakPoint();
            mVideoView.pause();
        }
    }

    public boolean isDataLoaderPaused() {
        // Reports false without a video view.
        return (mVideoView != null) ? mVideoView.isDataLoadPaused() : false;
    }

    public void exPause() {
        MLog.d("10", getLogTag(), StringUtils.combineMsg("player exPause"));
        // Also pauses data loading if prepared; if not yet prepared, it releases the player.
        // isMgtvPlayer is always true, so this branch always runs.
        if (!DLNAManager.getInstance().isDLNAConnected()) {
            mVideoView.pause();
            if (isMgtvPlayer()) {
                if (mVideoView.isPrepared()) {
                    mVideoView.pauseLoadData();
                } else {
                    mVideoView.release();
                }
            }
        }
    }

    @Override
    public int getCurrentPosition() {
        // Reads the remote position while a DLNA device is connected, otherwise the local one.
        return DLNAManager.getInstance().isDLNAConnected() ? DLNAManager.getInstance().getDLNAPosition() : mVideoView.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        // Example: with a 360000 ms trial on a 2700000 ms video, this returns 360000;
        // getRealDuration still returns 2700000.
        if (mJustLookDuration > 0) {
            return mJustLookDuration;
        }
        // Uses isDLNAing, while getCurrentPosition uses isDLNAConnected; the two can pick
        // different sources.
        return DLNAManager.getInstance().isDLNAing() ? DLNAManager.getInstance().getDLNADuration() : mVideoView.getDuration();
    }

    public int getRealDuration() {
        return DLNAManager.getInstance().isDLNAing() ? DLNAManager.getInstance().getDLNADuration() : mVideoView.getDuration();
    }

    public void setJustLookDuration(int justLookDuration) {
        mJustLookDuration = justLookDuration;
    }

    @WithTryCatchRuntime
    public boolean isPlaying() {
        if (DLNAManager.getInstance().isDLNAing()) {
            return DLNAManager.getInstance().isDLNAPlaying();
        }
        return mVideoView.isPlaying();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Media keys are handled only once prepared. Back, volume, menu and call keys always fall
        // through to the default handling.
        if (mVideoView.isPrepared()) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_VOLUME_UP:
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                case KeyEvent.KEYCODE_MENU:
                case KeyEvent.KEYCODE_CALL:
                case KeyEvent.KEYCODE_ENDCALL:
                    break;
                case KeyEvent.KEYCODE_HEADSETHOOK:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    // Play and pause toggle, showing controls on pause and hiding them on play;
                    // the key is consumed.
                    if (isPlaying()) {
                        pause();
                        mPlayerLayer.sendMsg(new MsgEntity("show_control"), "control");
                    } else {
                        MLog.d("10", getLogTag(), "onKeyDown play");
                        play();
                        mPlayerLayer.sendMsg(new MsgEntity("hide_control"), "control");
                    }
                    return true;
                case KeyEvent.KEYCODE_MEDIA_STOP:
                    // Stop only pauses, and only if playing. The event still goes on to the
                    // default handling.
                    if (isPlaying()) {
                        pause();
                        mPlayerLayer.sendMsg(new MsgEntity("show_control"), "control");
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /*
    * 读取记录断点并设为起播位置
    */
    public void applyBreakPoint(String videoId) {
        MLog.d("10", getLogTag(), StringUtils.combineCallbackMsg(LOGMSG_PLAYER_CALLBACK, "applyBreakPoint", "IN", "getPoint"));
        // Looks up the stored point for this id.
        breakPoint = PlayerUtil.findBreakPoint(breakPointDao, videoId);
        // No record, or a record at 0, leaves the start position and isPosPlay unchanged.
        if (breakPoint == null || breakPoint.getPos() == 0) {
            return;
        }
        MLog.d("10", getLogTag(), StringUtils.combineCallbackMsg(LOGMSG_PLAYER_CALLBACK, "getPos=", "" + (breakPoint != null ? breakPoint.getPos() : 0)));
        int recordPos = breakPoint.getPos();
        MLog.d("10", getLogTag(), "applyBreakPoint setStartPosMs recordPos=" + recordPos);
        // Pushes the stored position to the video view as the start position; startPlayer does not
        // clear it.
        setStartPosMs(recordPos);
        isPosPlay = true;
    }

    public void setStartPosMs(int ms) {
        MLog.d("0", TAG, "setStartPosMs() ms = " + ms);
        mStartPosMs = ms;
        mVideoView.setStartPosMs(ms);
    }

    public int getStartPosMs() {
        return mStartPosMs;
    }

    public void setNetStatusNotPause() {
        mNetStatusMonitor.setNotPause();
    }

    /**
     * called when playback is completed normally or abnormally
     */
    public void onInnerCompletion(int what, int extra) {
        MLog.d("10", getLogTag(), StringUtils.combineCallbackMsg(LOGMSG_PLAYER_CALLBACK, "onInnerCompletion", "IN"));
        // Code 0 means a normal end and removes the resume point; any other code keeps it for the
        // next visit.
        if (what == 0) {
            removeRecordPoint();
        }
        if (mPlayerTick != null) {
            mPlayerTick.stop();
        }
        // Drops the loaded record so it is not reused after the end.
        breakPoint = null;
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion(what, extra);
        }
        MLog.d("10", getLogTag(), StringUtils.combineCallbackMsg(LOGMSG_PLAYER_CALLBACK, "onInnerCompletion", "OUT"));
        mNetStatusMonitor.stop(context);
    }

    public void startBuffering(int type) {
        MLog.d("10", getLogTag(), StringUtils.combineCallbackMsg(LOGMSG_PLAYER_CALLBACK, "onStartBuffer", "IN"));
        if (mOnBufferListener != null) {
            mOnBufferListener.onStartBuffer(type);
        }
        // No overlay is shown while data loading is paused, for example after exPause.
        if (!isDataLoaderPaused()) {
            showBufferingView();
        }
        MLog.d("10", getLogTag(), StringUtils.combineCallbackMsg(LOGMSG_PLAYER_CALLBACK, "onStartBuffer", "OUT"));
    }

    public void showBufferingView() {
        // Clears any pending fade-in and resets isBuffering first. If the overlay is hidden, it is
        // scheduled to fade in after 500 ms, so a stall that ends sooner never shows it.
        hideBufferingView();
        if (showBufferingView && mBufferingView != null && mBufferingView.getVisibility() == View.INVISIBLE) {
            mHandler.removeMessages(DISMISS_BUFFERING_LAYOUT);
            mHandler.sendEmptyMessageDelayed(DISMISS_BUFFERING_LAYOUT, 500);
        }
        // Set after the hide call above, which had cleared it.
        isBuffering = true;
        // Starts the speed poll, which repeats every 500 ms while buffering.
        mHandler.sendEmptyMessage(GET_BUFFER_NETSPEED);
    }

    public void endBuffering(int type) {
        // Does nothing when no buffering is active, so startPlayer and cleanUp can call it
        // unconditionally.
        if (isBuffering) {
            MLog.d("10", getLogTag(), StringUtils.combineCallbackMsg(LOGMSG_PLAYER_CALLBACK, "onEndBuffer", "IN"));
            if (mOnBufferListener != null) {
                mOnBufferListener.onEndBuffer(type);
            }
            hideBufferingView();
            MLog.d("10", getLogTag(), StringUtils.combineCallbackMsg(LOGMSG_PLAYER_CALLBACK, "onEndBuffer", "OUT"));
        }
    }

    public void hideBufferingView() {
        // Removes a pending fade-in, so an end within 500 ms of a start never shows the overlay.
        mHandler.removeMessages(DISMISS_BUFFERING_LAYOUT);
        if (mBufferingView != null && mBufferingView.getVisibility() == View.VISIBLE && isBuffering) {
            final Animation ani = AnimationUtils.loadAnimation(context,
                    android.R.anim.fade_out);
            mBufferingView.startAnimation(ani);
            mBufferingView.setVisibility(View.INVISIBLE);
        }
        // Clearing this also stops the speed poll at its next run.
        isBuffering = false;
    }

    public void setOnPreparedListener(PlayerListener.OnPreparedListener onPreparedListener) {
        mOnPreparedListener = onPreparedListener;
    }

    public void setOnCompletionListener(
            PlayerListener.OnCompletionListener onCompletionListener) {
        mOnCompletionListener = onCompletionListener;
    }

    public void setOnSeekCompleteListener(PlayerListener.OnSeekCompleteListener onSeekCompleteListener) {
        this.mOnSeekCompleteListener = onSeekCompleteListener;
    }

    public void setOnErrorListener(PlayerListener.OnErrorListener onErrorListener) {
        this.mOnErrorListener = onErrorListener;
    }

    public void setOnStartListener(PlayerListener.OnStartListener onStartListener) {
        this.mOnStartListener = onStartListener;
    }

    public void setOnPauseListener(PlayerListener.OnPauseListener onPauseListener) {
        mOnPauseListener = onPauseListener;
    }

    public void setOnInfoListener(PlayerListener.OnInfoListener onInfoListener) {
        mOnInfoListener = onInfoListener;
    }

    public void setOnBufferListener(PlayerListener.OnBufferListener onBufferListener) {
        mOnBufferListener = onBufferListener;
    }

    public void setOnWarningListener(PlayerListener.OnWarningListener onWarningListener) {
        mOnWarningListener = onWarningListener;
    }

    public void setOnChangeSourceListener(PlayerListener.OnChangeSourceListener onChangeSourceListener) {
        mOnChangeSourceListener = onChangeSourceListener;
    }

    public void cleanUp() {
        // The point is saved first, while the video view still reports a valid position.
        saveBreakPoint();
        isPlayOK = false;
        mCpuMonitor.stop();
        // The next startPlayer will call setVideoPath rather than resetVideoPath.
        mFirstPlay = true;
        isBufferStart = false;
        endBuffering(EXTRA_NORMAL_BUFFER);
        if (mPlayerTick != null) {
            mPlayerTick.stop();
        }
        if (mBufferingView != null) {
            mBufferingView.clearAnimation();
        }
        // Removes every queued message, including the speed poll and a fade-in not yet run.
        mHandler.removeCallbacksAndMessages(null);
        // Release and DAO close are wrapped so a failure still lets the network monitor be
        // stopped.
        try {
            mVideoView.release();
            MLog.d("10", getLogTag(), "Videoview release");
            breakPointDao.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MLog.d("10", getLogTag(), "PlayerVideoView cleanUp");
        mNetStatusMonitor.stop(context);
    }

    @Override
    public boolean isHardware() {
        // Reports hardware when no video view exists.
        return (mVideoView != null) ? mVideoView.isHardware() : true;
    }

    @Override
    public boolean isCompletion() {
        return mVideoView.isCompletion();
    }

    public static String getVersion() {
        return MgtvVideoView.getVersion();
    }

    @Override
    public String getPlayerVersion() {
        // Returns "default" without a video view.
        return (mVideoView != null) ? mVideoView.getPlayerVersion() : "default";
    }

    public void setOnTickListener(PlayerListener.OnTickListener onTickListener, int tickInM) {
        mOnTickListener = onTickListener;
        // Any previous ticker is stopped before being replaced. The new one is not started here;
        // first rendering or a resume starts it.
        if (mPlayerTick != null) {
            mPlayerTick.stop();
            mPlayerTick = null;
        }
        mPlayerTick = new ExTicker(tickInM);
        mPlayerTick.setCallback(new ExTicker.onTickListener() {
            @Override
            public void onTick(int tickCount) {
                if (mOnTickListener != null) {
                    // Each tick sends the current position, the tick count and the ticker's tick
                    // time; the publisher gets position, count and total buffering.
                    mOnTickListener.onTick(getCurrentPosition(), tickCount, mPlayerTick.getTickTime());
                }
                if (mPlayerLayer.getPublisher() != null) {
                    mPlayerLayer.getPublisher().tick(getCurrentPosition(), tickCount, getTotalBuffering());
                }
            }
        });
    }

    public void removeRecordPoint() {
        // Requires the DAO to exist and a non-blank id, although removal itself goes through the
        // context.
        if ((breakPointDao == null) || (videoId == null) || ("".equals(videoId.trim()))) {
            return;
        }
        PlayerUtil.removeBreakPoint(getContext(), videoId);
    }

    @Override
    public StreamInfo getStreamInfo() {
        StreamInfo streamInfo = new StreamInfo();
        if (mVideoView != null) {
            streamInfo.videoW = mVideoView.getVideoWidth();
            streamInfo.videoH = mVideoView.getVideoHeight();
            streamInfo.bitRate = mVideoView.getBitRate();
            streamInfo.fps = mVideoView.getFPS();
        }
        return streamInfo;
    }

    @Override
    public PerformanceInfo getPerformanceInfo() {
        PerformanceInfo performanceInfo = new PerformanceInfo();
        // Integer division. Example: a CPU total of 301 over 4 samples reports 75.
        if (mPerformanceTimes != 0) {
            performanceInfo.cpuRatio = mTotalCPUAdd / mPerformanceTimes;
            performanceInfo.RSS = mTotalRSSAdd / mPerformanceTimes;
        }
        if (isPosPlay) {
            performanceInfo.pos_play = 1;
        } else {
            performanceInfo.pos_play = 0;
        }
        return performanceInfo;
    }

    @Override
    public TimeCostInfo getTimeCostInfo() {
        TimeCostInfo timeCostInfo = new TimeCostInfo();
        timeCostInfo.first_frame_cost_ms = mFirstFrameCostMs;
        timeCostInfo.error_cost_ms = mErrorCostMs;
        return timeCostInfo;
    }

    @Override
    public BufferingInfo getBufferingInfo() {
        BufferingInfo bufferingInfo = new BufferingInfo();
        bufferingInfo.buffering_num = mBufferingNum;
        bufferingInfo.buffering_time = mBufferingTime;
        return bufferingInfo;
    }

    @Override
    public SeekingInfo getSeekingInfo() {
        SeekingInfo seekingInfo = new SeekingInfo();
        seekingInfo.seeking_num = mSeekingNum;
        seekingInfo.seeking_time = mSeekingTime;
        return seekingInfo;
    }

    @Override
    public String getErrorMsg() {
        if (mVideoView == null) {
            return mErrorMsg;
        }
        // The video view's message replaces the text built up in onError, including the appended
        // URL.
        mErrorMsg = mVideoView.getErrorMsg();
        return mErrorMsg;
    }

    @Override
    public BufferTime getLastBufferTime() {
        return mLastBufferTime;
    }

    @Override
    public boolean isBeforeFirstFrame() {
        return mBeforeFirstFrame;
    }

    public void setPlayBackSpeed(float spd) {
        // isMgtvPlayer is always true, so only the null check matters.
        if (mVideoView != null && isMgtvPlayer()) {
            mVideoView.setPlaybackSpeed(spd);
        }
    }

    /**
     * 异步切换码率
     *
     * @param mediaSource 指定码率的MediaSouce
     * @param type        切换场景类型
     * @param preBitrate  切换前码率
     * @param toBitrate   切换后码率
     */
    public void changeSourceAsync(IVideoView.MediaSource mediaSource, int type, int preBitrate, int toBitrate) {
        if (mVideoView != null && isMgtvPlayer()) {
            // The fallback reports failure with code 7000013, the URL or "" when the source is
            // null, and closes the source module.
            if (!supportChangeSourceAsync() || mediaSource == null || !(PlayerUtil.isM3u8(mediaSource.url))) {
                if (null != mOnChangeSourceListener) {
                    mOnChangeSourceListener.onChangeSourceFailed(mediaSource
                            != null ? mediaSource.url : "", 7000013, 0);
                }
                openImgoSourceModule(false);
                return;
            } else {
                MLog.i("10", getLogTag(), "changeSourceAsync type: " + type + ",src:" + preBitrate + ",dst:" + toBitrate + "url:" + mediaSource.url);
            }
            // Reached only for an m3u8 source when async switching is supported.
            mVideoView.changeSourceAsync(mediaSource, type, preBitrate, toBitrate);
        }
    }

    public boolean supportChangeSourceAsync() {
        boolean result;
        // All four must hold: a video view, an open source module, BuildHelper reporting no x86
        // support, and a data source ordinal of 1.
        if ((mVideoView != null) && mVideoView.isImgoSourceModuleOpen() && !BuildHelper.supportX86() && getDataSourceType() == 1) {
            MLog.i("10", getLogTag(), "supportChangeSourceAsync true");
            result = true;
        } else {
            MLog.i("10", getLogTag(), "supportChangeSourceAsync false");
            result = false;
        }
        return result;
    }

    public void openImgoSourceModule(boolean open) {
        if (mVideoView != null) {
            MLog.i("10", getLogTag(), "openImgoSourceModule " + open);
            // Passed straight to the video view; nothing happens without one.
            mVideoView.openImgoDSModule(open);
        }
    }

    @Override
    public boolean isImgoSourceModuleOpen() {
        return null != mVideoView ? mVideoView.isImgoSourceModuleOpen() : false;
    }

    public void setStreamKey(int viewID) {
        if (mVideoView != null) {
            mVideoView.setStreamKey(viewID);
        }
    }

    @Override
    @WithTryCatchRuntime
    public int getDataSourceType() {
        // Returns -1 if there is no view or no data source type, otherwise the enum ordinal.
        return mVideoView != null && mVideoView.getDataSourceType() != null ? mVideoView.getDataSourceType().ordinal() : -1;
    }

    @Override
    public int getRenderType() {
        // Example: mRenderType 2 reports 1; unknown values report 0 like a surface.
        switch (mRenderType) {
            case RENDER_TYPE_SURFACE:
                return 0;
            case RENDER_TYPE_TEXTURE:
                return 1;
            default:
                return 0;
        }
    }

    public boolean isMgtvPlayer() {
        return true;
    }

    public void reBindTexture() {
        if (mVideoView != null) {
            mVideoView.reBindTexture();
        }
    }

    /**
     * An overload of View.setTag(Object) that stores only into playerTag.
     */
    public void setTag(String tag) {
        this.playerTag = tag;
    }

    @Override
    public String getTag() {
        return playerTag;
    }

    public void setAccurateSeekEnable(boolean enable) {
        mAccurateSeekEnable = enable;
        if (mVideoView != null) {
            mVideoView.setAccurateSeekEnable(mAccurateSeekEnable);
        }
    }

    @Override
    public boolean isAccurateSeekEnable() {
        return mAccurateSeekEnable;
    }

    public void setNetAddrinfo(int ip_type, int dns_type) {
        if (mVideoView != null) {
            mVideoView.setNetAddrinfo(ip_type, dns_type);
        }
    }

    public void setNetAddrinfo(int ip_type, int dns_type, boolean isUseproxy) {
        if (mVideoView != null) {
            mVideoView.setNetAddrinfo(ip_type, dns_type, isUseproxy);
        }
    }

    public Bitmap getSnapshot(int width, int height) {
        return (mVideoView != null) ? mVideoView.getSnapshot(width, height) : null;
    }

    public boolean isSupportedSnapshot() {
        return (mVideoView != null) ? mVideoView.isSupportedSnapshot() : false;
    }

    public void setReportParams(ReportParams reportParams) {
        mReportParams = reportParams;
        if (mVideoView != null) {
            mVideoView.setReportParams(mReportParams);
        }
    }

    @Override
    public ReportParams getReportParams() {
        return mReportParams;
    }

    @Override
    public FlowDataStatistic getFlowDataStatistic() {
        return (null != mVideoView) ? mVideoView.getFlowDataStatistic() : null;
    }

    @Override
    public MgtvMediaPlayer.PlayerExtraInfo getPlayerExtraInfo() {
        return (null != mVideoView) ? mVideoView.getPlayerExtraInfo() : null;
    }

    /**
     * 设置ts跳过功能是否关闭
     *
     * @param isClosed 开关状态
     */
    public void configTsNotSkip(boolean isClosed) {
        if (mVideoView != null) {
            mVideoView.configTsNotSkip(isClosed);
        }
    }

    /**
     * 设置ts加载失败的重试次数
     *
     * @param retryTime 重试次数
     */
    public void configLoadMaxRetryTime(int retryTime) {
        if (mVideoView != null) {
            mVideoView.configLoadMaxRetryTime(retryTime);
        }
    }

    /**
     * 设置弱网的速度
     *
     * @param speed 速度大小
     */
    public void configWeakNetSpeed(int speed) {
        if (mVideoView != null) {
            mVideoView.configWeakNetSpeed(speed);
        }
    }

    /**
     * 获取总缓冲耗时，无播放器时为0
     *
     * @return int
     */
    public int getTotalBuffering() {
        // Returns 0 without a video view, as the doc comment states.
        return (mVideoView != null) ? mVideoView.getTotalBuffering() : 0;
    }

    public void setDataSourceInfo(MgtvMediaPlayer.DataSourceInfo info) {
        if (mVideoView != null) {
            mVideoView.setDataSourceInfo(info);
        }
    }

    public String getVideoId() {
        return videoId;
    }

    public void setPlayerHardwareMode(boolean isHardwareMode) {
        if (mVideoView != null) {
            mVideoView.setPlayerHardwareMode(isHardwareMode);
        }
    }

    public void setForceDecodeMode(boolean isForceDecodeMode) {
        if (mVideoView != null) {
            mVideoView.setForceDecodeMode(isForceDecodeMode);
        }
    }

    public void setSecure(boolean isSecure) {
        if (mVideoView != null) {
            mVideoView.setSecure(isSecure);
        }
    }

    public GifRecorder getGifRecorder() {
        return mVideoView != null ? mVideoView.getGifRecorder() : null;
    }

    public void setNetPlayConfig(@NonNull NetPlayConfig netPlayConfig) {
        if (mVideoView != null) {
            mVideoView.setNetPlayConfig(netPlayConfig);
        }
    }

    public void onDLNARemoteResume() {
        // Resumes ticks and CPU sampling only while casting, in step with the remote device.
        if (DLNAManager.getInstance().isDLNAing()) {
            if (mPlayerTick != null) {
                mPlayerTick.resume();
            }
            mCpuMonitor.resume();
        }
    }

    public void onDLNARemotePause() {
        // Mirrors the resume above: pauses only while casting.
        if (DLNAManager.getInstance().isDLNAing()) {
            if (mPlayerTick != null) {
                mPlayerTick.pause();
            }
            mCpuMonitor.pause();
        }
    }

    public void onDLNARemoteComplete() {
        MLog.i("0", TAG, "onDLNARemoteComplete()");
        // Unlike onInnerCompletion, remote completion does not remove the stored resume point.
        if (mPlayerTick != null) {
            mPlayerTick.stop();
        }
        breakPoint = null;
        DLNAManager.getInstance().setCurrentDLANState(100);
        // Posts the completion callback and hiding of controls to the UI thread, so this can be
        // called from another thread.
        PlayerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(0, 0);
                }
                mPlayerLayer.sendMsg(new MsgEntity("hide_control"), "control");
            }
        });
    }

    public void stopDLNA() {
        // Saves a point, then moves the local player to the position just read, so local playback
        // continues where the cast stopped.
        MLog.d("0", TAG, "stopDLNA() pos = " + getCurrentPosition());
        saveBreakPoint();
        mVideoView.seekTo(getCurrentPosition());
    }

    public void toResume() throws Throwable {
        // While casting, resume goes to the remote device and the local monitors; otherwise it
        // goes through play(), which requires a path set.
        if (DLNAManager.getInstance().isDLNAing()) {
            if (mPlayerTick != null) {
                mPlayerTick.resume();
            }
            mCpuMonitor.resume();
            mPlayerLayer.resumeDLNA();
        } else {
            MLog.d("10", getLogTag(), "toResume play");
            play();
        }
    }

    public void toPause() throws Throwable {
        // Same routing as toResume: the remote device while casting, otherwise pause() with its
        // breakpoint save.
        if (DLNAManager.getInstance().isDLNAing()) {
            if (mPlayerTick != null) {
                mPlayerTick.pause();
            }
            mCpuMonitor.pause();
            mPlayerLayer.pauseDLNA();
        } else {
            pause();
        }
    }

    public void doubleClick() throws Throwable {
        // Ignored until the local view is prepared, even when casting.
        if (mVideoView.isPrepared()) {
            if (DLNAManager.getInstance().isDLNAing()) {
                if (DLNAManager.getInstance().isDLNAPlaying()) {
                    if (mPlayerTick != null) {
                        mPlayerTick.pause();
                    }
                    mCpuMonitor.pause();
                    mPlayerLayer.pauseDLNA();
                } else {
                    if (mPlayerTick != null) {
                        mPlayerTick.resume();
                    }
                    mCpuMonitor.resume();
                    mPlayerLayer.resumeDLNA();
                }
            } else {
                if (isPlaying()) {
                    pause();
                } else {
                    // Before local play resumes, the player layer is told to hide the replay view.
                    mPlayerLayer.sendMsg(new MsgEntity("hide_replay_view"), "player");
                    MLog.d("10", getLogTag(), "doubleClick play");
                    play();
                }
            }
        }
    }

    public void changeDLNAVolume(boolean isFromPublisher, int volume) throws Throwable {
        // Publisher-originated changes go back to the publisher; other changes are applied to the
        // DLNA device through the layer.
        if (isFromPublisher) {
            if (mPlayerLayer.getPublisher() != null) {
                mPlayerLayer.getPublisher().volumeDLNA(volume);
            }
        } else {
            mPlayerLayer.setDLNAVolume(volume);
        }
    }

    public void setRenderFilter(IVideoView.RenderFilter filter) {
        if (null != mVideoView) {
            mVideoView.setRenderFilter(filter);
        }
    }

    /**
     * 设置防抖功能
     *
     * @param enable 是否使能防抖功能
     */
    public void setAntiViewShake(boolean enable) {
        if (null != mVideoView) {
            mVideoView.setAntiViewShake(enable);
        }
    }

    /**
     * 设置key，无播放器时返回-1
     */
    public int setKeyInfoData(byte[] keyinfo, int keytype, int len) {
        // Returns -1 without a video view, per the doc comment; other results come from the view.
        return (mVideoView != null) ? mVideoView.setKeyInfoData(keyinfo, keytype, len) : -1;
    }

    /**
     * 设置key，无播放器时返回-1
     */
    public int setKeyInfoData(String key) {
        return (mVideoView != null) ? mVideoView.setKeyInfoData(key) : -1;
    }

    public IVideoView getVideoView() {
        return mVideoView;
    }

    public void setLoopSeekPlay(boolean enable, int endMs) {
        if (mVideoView != null) {
            mVideoView.setLoopSeekPlay(enable, endMs);
        }
    }

    private void notifyAiAdContainer() {
        // Sends the video view and the ad container to the "ad" handler in one message, in that
        // order.
        MsgEntity msgEntity = new MsgEntity("ai_ad_container", new Object[]{mVideoView, mFlAiContainer});
        mPlayerLayer.sendMsg(msgEntity, "ad");
    }

    public IVideoView getPlayerCore() {
        return mVideoView;
    }

    /**
     * Static, and holds the view through a weak reference, so queued delayed messages do not keep
     * a discarded view alive.
     */
    public static class InternalHandler extends Handler {
        WeakReference<ImgoPlayerView> wrObj;

        public InternalHandler(ImgoPlayerView obj) {
            super();
            wrObj = new WeakReference<ImgoPlayerView>(obj);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the view is collected are dropped.
            if (wrObj == null || wrObj.get() == null) {
                return;
            }
            ImgoPlayerView obj = this.wrObj.get();
            switch (msg.what) {
                case DISMISS_BUFFERING_LAYOUT:
                    // Fades in only if still buffering when the 500 ms delay expires.
                    if (obj.isBuffering) {
                        final Animation ani = AnimationUtils.loadAnimation(obj.context, android.R.anim.fade_in);
                        ani.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                final ImgoPlayerView obj = wrObj.get();
                                if (obj != null) {
                                    // The overlay becomes VISIBLE only after the fade-in ends; if
                                    // buffering stopped meanwhile, it fades out and stays
                                    // INVISIBLE.
                                    if (obj.isBuffering) {
                                        obj.mBufferingView.setVisibility(View.VISIBLE);
                                    } else {
                                        final Animation ani = AnimationUtils.loadAnimation(obj.context, android.R.anim.fade_out);
                                        obj.mBufferingView.startAnimation(ani);
                                    }
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        obj.mBufferingView.startAnimation(ani);
                    }
                    break;
                case GET_BUFFER_NETSPEED: {
                    // The poll reschedules itself only while loading or buffering and a buffer
                    // listener exists; otherwise the chain ends.
                    boolean isNeedSendEmptyMsg = (obj.isLoading || obj.isBuffering) && obj.mOnBufferListener != null;
                    if (isNeedSendEmptyMsg) {
                        int netSpeed = 0;
                        if (null != obj.mVideoView) {
                            netSpeed = obj.mVideoView.getDLSpeedB();
                        }
                        String speedStr;
                        // Example: 512 gives "512B/s", 1536 gives "1.50KB/s" and 2097152 gives
                        // "2.00MB/s".
                        if (netSpeed >= 1024) {
                            DecimalFormat df = new DecimalFormat("0.00");
                            if (netSpeed >= 1024 * 1024) {
                                speedStr = df.format(netSpeed / (1024 * 1024f)) + "MB/s";
                            } else {
                                speedStr = df.format(netSpeed / 1024f) + "KB/s";
                            }
                        } else {
                            speedStr = netSpeed + "B/s";
                        }
                        obj.mOnBufferListener.onBufferUpdate(speedStr);
                        // Polls again in 500 ms; hideBufferingView clearing isBuffering ends the
                        // chain unless isLoading is true.
                        obj.mHandler.sendEmptyMessageDelayed(GET_BUFFER_NETSPEED, 500);
                    }
                }
                break;
                case MSG_NOTIFY_AI_AD_CONTAINER:
                    // Runs once, after construction, to hand the ad container to the player layer.
                    obj.notifyAiAdContainer();
                    break;
            }
        }
    }
}
