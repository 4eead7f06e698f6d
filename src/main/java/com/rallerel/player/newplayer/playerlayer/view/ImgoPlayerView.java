/*
 * Wraps a video view inside a FrameLayout and turns its raw player callbacks into this view's own
 * state and listener calls. Each videoView event reaches an inner listener first. That listener
 * updates shared state (buffering flags and timers, statistics counters, the progress ticker, the
 * play timer, the net status reporter), saves or restores a breakpoint, and then forwards the
 * event to the optional external listener set through a setOn... method. While the DLNA controller
 * is active or open, position, duration, play, pause and seek go to it instead of the local view.
 * The timeouts and report params must be set before startPlayer, which hands them to the view and
 * resets the per-session statistics; cleanUp releases the view and closes the breakpoint database.
 */
package com.rallerel.player.newplayer.playerlayer.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.rallerel.imgo.entity.PlayTypeConfig;
import com.rallerel.imgo.log.workflow.LogWorkFlow;
import com.rallerel.imgo.net.NetworkMonitor;
import com.rallerel.imgo.util.DisplayUtils;
import com.rallerel.imgo.util.LogMessageUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.PreferenceUtil;
import com.rallerel.media.player.MgtvMediaPlayer;
import com.rallerel.media.player.MgtvPlayerListener;
import com.rallerel.media.player.helper.BuildHelper;
import com.rallerel.media.recoder.GifRecorder;
import com.rallerel.media.report.ReportParams;
import com.rallerel.media.widget.IVideoView;
import com.rallerel.media.widget.MgtvVideoView;
import com.rallerel.player.breakpoint.BreakPointDb;
import com.rallerel.player.breakpoint.BreakPointInfo;
import com.rallerel.player.dlna.controller.DlnaController;
import com.rallerel.player.dlna.controller.DlnaControllerBase;
import com.rallerel.player.dlna.controller.DlnaStateListener;
import com.rallerel.player.listener.PlayerListeners;
import com.rallerel.player.netstatus.NetStatusListener;
import com.rallerel.player.netstatus.NetStatusReporter;
import com.rallerel.player.newplayer.playerlayer.core.PlayerLayer;
import com.cyvenor.ui.play.advertiser.utils.ExTicker;
import com.rallerel.player.utils.PlayTimer;
import com.rallerel.player.utils.PlayerUtils;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.utils.SourceUtils;
import com.rallerel.player.utils.ViewUtils;
import com.rallerel.player.widget.ImgoPlayer;
import com.rallerel.player.widget.ImgoPlayerInfo;
import com.cyvenor.downloader.p2p.ImgoP2pTask;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

/**
 * the videoView for player
 */
public class ImgoPlayerView extends FrameLayout implements ImgoPlayerInfo {
    public static final String LOG_TAG = "[ImgoPlayerView]";
    public static final String ADSDK_TAG = "adsdk";
    /**
     * The values match the extra passed with buffering info: onInfo counts an extra of 2 as seek
     * buffering and any other value as network buffering.
     */
    public static final int BUFFER_CAUSE_NETWORK = 1;
    public static final int BUFFER_CAUSE_SEEK = 2;
    /**
     * ADAPT and SCREEN_WIDTH are also exposed under the aliases DEFAULT and SCREEN. FULL has no
     * case of its own in setDisplayType and is sized by the same default branch as ADAPT.
     */
    public static final int DISPLAY_TYPE_ADAPT = 0;
    public static final int DISPLAY_TYPE_SCREEN_WIDTH = 1;
    public static final int DISPLAY_TYPE_DEFAULT = DISPLAY_TYPE_ADAPT;
    public static final int DISPLAY_TYPE_SCREEN = DISPLAY_TYPE_SCREEN_WIDTH;
    public static final int DISPLAY_TYPE_FULL = 2;
    public static final String CALLBACK_TAG = "PlayerCallBack";
    /**
     * Message codes handled by WeakHandler: one for the delayed loading fade-in and one for the
     * repeating download speed refresh.
     */
    public static final int MSG_SHOW_LOADING = 14;
    public static final int MSG_UPDATE_SPEED = 15;

    /**
     * The URI last passed to startPlayer. It is stored with each breakpoint and is assigned only
     * after the breakpoint of the previous video has been saved.
     */
    public String sourcePath;
    /**
     * The breakpoint looked up in onPrepared; it is cleared on every completion.
     */
    public BreakPointInfo playRecord;
    /**
     * Either this flag or loadingShown keeps the MSG_UPDATE_SPEED loop rescheduling itself.
     */
    public boolean speedShowing;
    /**
     * Set by showLoading and cleared by hideLoading. onEndBuffer and both fade animations in
     * WeakHandler check it, so a stale show request is dropped once loading has been hidden.
     */
    public boolean loadingShown;
    public boolean showLoadingEnabled = true;
    public View loadingView;
    public View pauseAdView;
    // initial parameter of network module
    public int dataReceiveTimeout;
    public int connectTimeout;
    public int bufferTimeout;
    // breakpoint database
    public BreakPointDb breakPointDb;
    /**
     * False from startPlayer until the first rendering-start info (900). Errors and surface
     * destruction save a breakpoint only when it is true, so a video that never rendered writes no
     * position.
     */
    public boolean saveBreakPointEnabled;
    /**
     * True from startPlayer until the first rendering-start info. onPrepared ignores callbacks
     * that arrive while it is false.
     */
    public boolean preparing;
    /**
     * Created only by setOnProgressListener and null until then, which is why every use is
     * guarded.
     */
    public ExTicker ticker;
    // statistics module
    public long startTime;
    public long firstRenderCost;
    public long totalCost;
    /**
     * getPerformanceInfo divides the two sums by this count; a count of zero leaves both averages
     * at their defaults.
     */
    public int sampleCount;
    public int valueSumA;
    public int valueSumB;
    public long bufferStartTime;
    public int bufferingCount;
    public long bufferingTime;
    public int seekCount;
    public long seekTime;
    /**
     * Posts MSG_SHOW_LOADING and MSG_UPDATE_SPEED. It holds only a weak reference to this view.
     */
    public Handler handler = new WeakHandler(this);
    /**
     * Set when onPrepared found a non-zero breakpoint, even if breakPointEnabled blocked the
     * actual seek. getPerformanceInfo reports it as resumedFromBreakPoint.
     */
    public boolean seekedOnPrepare;
    /**
     * True until the first rendering-start info after startPlayer or resetPlayer. While it is
     * true, ts-skip warnings are suppressed.
     */
    public boolean firstRenderPending = true;
    /**
     * One shared object that is overwritten at each buffering end. Callers of getLastBufferTime
     * see it change in place.
     */
    public ImgoPlayer.LastBufferTime lastBufferInfo = new ImgoPlayer.LastBufferTime();
    public String errorMsg = "";
    public boolean isBuffering = false;
    /**
     * lastDisplayType records the last type actually applied. displayType is the last type
     * requested, even when sizing was skipped.
     */
    public int lastDisplayType = DISPLAY_TYPE_DEFAULT;
    public int displayType = DISPLAY_TYPE_DEFAULT;
    public PlayTimer playTimer = new PlayTimer();
    /**
     * 1 while the source module is opened, 0 once it is closed. Info 2803 can also overwrite it
     * with its extra. canChangeSourceAsync needs the value 1.
     */
    public int dataSourceType;

    /**
     * The render type actually in use after createVideoView; it is forced to 1 when the hardware
     * render preference is off.
     */
    public int renderType;

    public boolean breakPointEnabled = true;
    public boolean accurateSeekEnable;

    /**
     * Uses playerLayer without a null check, so it needs a constructor that supplies a
     * PlayerLayer.
     */
    public IVideoView.OnUpdateStatusListener updateStatusListener =
            new IVideoView.OnUpdateStatusListener() {
                @Override
                public void onUpdateStatus() {
                    playerLayer.statusReporter.onStatusUpdate(ImgoPlayerView.this.isPlayingNow(), videoView.isPrepared(), videoView.isCompletion());
                }
            };

    /**
     * Runs once the view reports the source is prepared. It restores the saved breakpoint before
     * notifying the external prepared listener, so that listener sees the seek already issued.
     */
    public IVideoView.OnPreparedListener onPreparedListener = new IVideoView.OnPreparedListener() {
        @Override
        public void onPrepared() {
            // The first prepare clears needSetSource, so later startPlayer calls use
            // resetVideoPath instead of setVideoPath until cleanUp sets it again.
            if (needSetSource){
                needSetSource=false;
            }

            // Prepared callbacks that arrive after the first frame has rendered, when preparing is
            // already false, skip the breakpoint logic and the external listener.
            if (!preparing) {
                return;
            }
            // An open DLNA session takes the duration from the local source now that it is known.
            if (dlnaController.isOpen()) {
                dlnaController.setDuration(videoView.getDuration());
            }
            LogWorkFlow.d("10",getLogTag(), LogMessageUtil.formatWithTag(CALLBACK_TAG, "onPrepared", "IN", " getPoint"));
            playRecord = PlayerUtil.findBreakPoint(breakPointDb, videoId);
            // Resumes only when the global setting allows it and a record with a non-zero position
            // exists. A stored position of 0 starts from the beginning.
            if (PlayerUtils.isBreakPointPlayEnabled() && playRecord != null && playRecord.getPosition() != 0) {
                LogWorkFlow.d("10",getLogTag(), LogMessageUtil.formatWithTag(CALLBACK_TAG, "getPos=", "" + (playRecord != null ? playRecord.getPosition() : 0)));
                if (breakPointEnabled) {
                    int recordPos = playRecord.getPosition();
                    LogWorkFlow.d("10",getLogTag()," onPrepared seekTo recordPos=" + recordPos);
                    seekTo(recordPos);
                }
                seekedOnPrepare = true;
            }
            if (preparedListener != null) {
                preparedListener.onPrepared();
            }
            LogWorkFlow.d("10",getLogTag(), LogMessageUtil.formatWithTag(CALLBACK_TAG, "onPrepared", "OUT"));
        }
    };

    public IVideoView.OnStartListener onStartListener = new IVideoView.OnStartListener() {
        @Override
        public void onStart() {
            LogWorkFlow.d("10",getLogTag(), LogMessageUtil.formatWithTag(CALLBACK_TAG, "onStart", "IN"));
            // Playback resumed, so the network status reporter continues sampling.
            netStatusReporter.resume();

            // During buffering the ticker stays paused; the buffering-end info resumes it instead.
            if (!isBuffering) {
                if (ticker != null) {
                    ticker.resume();
                }
            }
            playTimer.resume();
            if (startListener != null) {
                startListener.onStart();
            }
            LogWorkFlow.d("10",getLogTag(), LogMessageUtil.formatWithTag(CALLBACK_TAG, "onStart", "OUT"));
        }
    };

    public IVideoView.OnPauseListener onPauseListener = new IVideoView.OnPauseListener() {
        @Override
        public void onPause() {
            LogWorkFlow.d("10",getLogTag(), LogMessageUtil.formatWithTag(CALLBACK_TAG, "onPause", "IN"));
            // Pausing stops the reporter, the progress ticker and the play timer together, so
            // progress and play time stop counting in step.
            netStatusReporter.pause();
            if (ticker != null) {
                ticker.pause();
            }
            playTimer.pause();
            if (pauseListener != null) {
                pauseListener.onPause();
            }
            LogWorkFlow.d("10",getLogTag(), LogMessageUtil.formatWithTag(CALLBACK_TAG, "onPause", "OUT"));
        }
    };

    public IVideoView.OnCompletionListener onCompletionListener = new IVideoView.OnCompletionListener() {
        @Override
        public void onCompletion(int errorDetail, int errorCode) {
            onInnerCompletion(errorDetail, errorCode);
        }
    };

    public IVideoView.OnErrorListener onErrorListener = new IVideoView.OnErrorListener() {
        @Override
        public boolean onError(int errorDetail, int errorCode) {
            // The failing URL is appended to errorMsg before the error is logged and reported.
            if (videoView != null) {
                errorMsg += "_ErrorUrl_" + videoView.getErrorUrl() + "/n";
            }
            LogWorkFlow.d("10",getLogTag(),LogMessageUtil.formatWithTag("[播放失败]" + CALLBACK_TAG, "onError", "IN.what:" + errorDetail,",extra:" + errorCode,",coretype:" + "mgtv",",errorMsg:" + errorMsg));
            if (ticker != null) {
                ticker.stop();
            }
            // The position is saved only if the first frame rendered. A failure while saving is
            // printed and swallowed so the error listener is still called.
            if (saveBreakPointEnabled) {
                try {
                    PlayerUtil.saveBreakPoint(breakPointDb, videoId, sourcePath, getCurrentPosition(), getDuration());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            notifyErrorListener(errorDetail, errorCode);
            LogWorkFlow.d("10",getLogTag(), LogMessageUtil.formatWithTag(CALLBACK_TAG, "onError", "OUT, saveBreakPoint"));
            // The reporter is stopped after listeners ran; returning true reports the error as
            // handled to the view.
            netStatusReporter.stop(context);
            return true;
        }
    };

    public IVideoView.OnSeekCompleteListener onSeekCompleteListener = new IVideoView.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete() {
            long currentPosition = getCurrentPosition();
            LogWorkFlow.d("10",getLogTag(), LogMessageUtil.formatWithTag(CALLBACK_TAG, "onSeekComplete", "IN.Position:" + currentPosition));
            if (seekCompleteListener != null) {
                seekCompleteListener.onSeekComplete();
            }
            LogWorkFlow.d("10",getLogTag(), LogMessageUtil.formatWithTag(CALLBACK_TAG, "onSeekComplete", "OUT"));
        }
    };

    public IVideoView.OnInfoListener onInfoListener = new IVideoView.OnInfoListener() {

        @Override
        public boolean onInfo(int what, int extra) {
            // This is checked before the switch because the 900 case below returns early.
            if (what == 900) {
                saveBreakPointEnabled = true;
            }
            switch (what) {
                // buffering start
                case 701:
                    // Buffering start: the start time is recorded, the ticker and play timer are
                    // paused, and the loading indicator is requested.
                    LogUtil.info(getLogTag(), "start buffering:" + "what" + what + "extra:" + extra);
                    isBuffering = true;
                    bufferStartTime = System.currentTimeMillis();
                    if (ticker != null) {
                        ticker.pause();
                    }
                    playTimer.pause();
                    onStartBuffer(extra);
                    break;

                // buffering end
                case 702:
                    LogUtil.info(getLogTag(), "end buffering:" + "what" + what + "extra:" + extra);
                    // Only a start that was seen is measured. Example: a start at 10000 ms and an
                    // end at 10350 ms gives a cost of 350. With extra 2 that adds 1 to seekCount
                    // and 350 to seekTime; any other extra adds to bufferingCount and
                    // bufferingTime.
                    if (isBuffering) {
                        // A zero start time means no start was recorded, so the cost is reported
                        // as 0 instead of the full epoch time.
                        if (bufferStartTime > 0) {
                            lastBufferInfo.cost = System.currentTimeMillis() - bufferStartTime;
                        } else {
                            lastBufferInfo.cost = 0;
                        }
                        lastBufferInfo.type = 0;
                        // buffer cause
                        if (extra == 2) {
                            lastBufferInfo.type = 1;
                            seekCount++;
                            seekTime += lastBufferInfo.cost;
                        } else {
                            lastBufferInfo.type = 0;
                            bufferingCount++;
                            bufferingTime += lastBufferInfo.cost;
                        }
                        LogUtil.debug(getLogTag(), "buffering cost(ms):" + lastBufferInfo.cost + ",type:" + extra);
                        LogUtil.debug(getLogTag(), "buffering_end(ms) mBufferingNum:" + bufferingCount + ",mBufferingTime:" + bufferingTime);
                        LogUtil.debug(getLogTag(), "buffering_end(ms) mSeekingTime:" + seekCount + ",mSeekingTime:" + seekTime);
                        isBuffering = false;
                    }
                    // A buffering end can arrive while paused, so the ticker restarts only if
                    // playback is running.
                    if (ticker != null && isPlayingNow()) {
                        ticker.resume();
                    }
                    playTimer.resume();
                    onEndBuffer(extra);
                    break;

                // rendering start
                case 900:
                    // Example: startPlayer at 5000 ms and the first frame at 5800 ms give
                    // firstRenderCost 800. Later render-start events leave it unchanged until the
                    // next start or reset.
                    if (firstRenderPending) {
                        firstRenderCost = System.currentTimeMillis() - startTime;
                        firstRenderPending = false;
                        LogUtil.debug(getLogTag(), "MEDIA_INFO_RENDERING_START cost(ms):" + firstRenderCost);
                    }

                    // One-time work for the first frame of a session: start the ticker, notify the
                    // info listener, and pause locally if DLNA took over.
                    if (preparing) {
                        if (ticker != null) {
                            ticker.start();
                        }
                        // Within the 900 case this is the only forwarding. The return below skips
                        // the general forwarding at the end, so 900 events after the first frame
                        // do not reach infoListener.
                        if (infoListener != null) {
                            infoListener.onInfo(what, extra);
                        }
                        // With DLNA open, the local view is paused as soon as it renders, and the
                        // controller is told so.
                        if (dlnaController.isOpen()) {      // if dlna is on, pause the local playback
                            videoView.pause();
                            dlnaController.onLocalPlayerPaused();
                        }
                        if (videoView != null) {
                            LogWorkFlow.d("10",getLogTag(), LogMessageUtil.formatWithTag(CALLBACK_TAG, "onInfo", "MEDIA_INFO_RENDERING_START width:" + videoView.getVideoWidth() + ",height:" + videoView.getVideoHeight()));
                        }
                        preparing = false;
                    }
                    LogWorkFlow.d("10",getLogTag(), LogMessageUtil.formatWithTag(CALLBACK_TAG, "onInfo",  "OUT"));
                    return true;

                // current data source type
                case 2803:
                    // Falls through to the general forwarding below.
                    dataSourceType = extra;
            }

            if (infoListener != null) {
                infoListener.onInfo(what, extra);
            }
            return true;
        }
    };

    public MgtvPlayerListener.OnWarningListener tsWarningListener = new MgtvPlayerListener.OnWarningListener() {
        @Override
        public void onTsSkip(String uriString, int errorType, int num) {
            // Segment-skip warnings are passed on only after the first frame has rendered.
            if(!isFirstRenderPending()) {
                if (warningListener != null) {
                    warningListener.onTsSkip(uriString, errorType, num);
                }
            }
        }

        @Override
        public void onWarning(int segmentStatus, String ext, String uriString, Object data) {
            // The extra data object is not forwarded; the external interface takes only three
            // arguments.
            if (warningListener != null) {
                warningListener.onWarning(segmentStatus, ext, uriString);
            }
        }
    };

    /**
     * Receives DLNA controller events. It keeps the ticker and play timer in step with remote
     * playback and forwards each event to dlnaListener.
     */
    public PlayerListeners.DlnaListener dlnaCallback = new PlayerListeners.DlnaListener() {
        @Override
        public void onPlay() {
            String info = "OnDLNAListener onPlay:" + getCurrentPosition();
            LogWorkFlow.i("10",getLogTag(), info);

            // dlna play, recover play time
            dlnaController.setPosition(videoView.getCurrentPosition());
            dlnaController.setDuration(videoView.getDuration());

            if (dlnaListener != null) {
                dlnaListener.onPlay();
            }
        }

        @Override
        public void onResume() {
            LogWorkFlow.i("10",getLogTag(), "OnDLNAListener onResume:" + getCurrentPosition());

            if (ticker != null) {
                ticker.resume();
            }
            playTimer.resume();

            if (dlnaListener != null) {
                dlnaListener.onResume();
            }
        }

        @Override
        public void onPause() {
            if (ticker != null) {
                ticker.pause();
            }
            playTimer.pause();

            if (dlnaListener != null) {
                dlnaListener.onPause();
            }
        }

        @Override
        public void onProgress(int progress) {
            if (dlnaListener != null) {
                dlnaListener.onProgress(progress);
            }
        }

        @Override
        public void onSubProgress(int subProgress) {
            if (dlnaListener != null) {
                dlnaListener.onSubProgress(subProgress);
            }
        }
    };

    /**
     * Destroying the surface is the last point at which the local position can be read reliably,
     * so it is saved then.
     */
    public IVideoView.SurfaceHolderListener surfaceListener = new IVideoView.SurfaceHolderListener() {
        @Override
        public void surfaceDestroyed() {
            LogWorkFlow.d("10",getLogTag(), LogMessageUtil.formatWithTag(CALLBACK_TAG, "surfaceDestroyed ", " saveBreakPoint:" + (saveBreakPointEnabled && !videoView.isCompletion())));

            // Unlike saveBreakPoint(), this checks only the render flag and completion. It does
            // not skip position 0, an empty videoId or a disabled breakPointEnabled.
            if (saveBreakPointEnabled && !videoView.isCompletion()) {
                PlayerUtil.saveBreakPoint(breakPointDb, videoId, sourcePath, getCurrentPosition(), getDuration());
            }
        }

        @Override
        public void surfaceCreated() {
            LogWorkFlow.d("10",getLogTag(), LogMessageUtil.formatWithTag(CALLBACK_TAG, "surfaceCreated"));
        }

        @Override
        public void surfaceChanged() {
            LogWorkFlow.d("10",getLogTag(), LogMessageUtil.formatWithTag(CALLBACK_TAG, "surfaceChanged"));
        }
    };


    /**
     * Each source-change result is passed through unchanged to changeSourceListener when one is
     * set.
     */
    public IVideoView.OnChangeSourceListener changeSourceCallback =
            new IVideoView.OnChangeSourceListener() {
                @Override
                public void onChangeSourceInfo(String uri, int result, int errorDetail) {
                    if(changeSourceListener != null){
                        changeSourceListener.onChangeSourceInfo(uri, result, errorDetail);
                    }
                }

                @Override
                public void onChangeSourceSuccess(String uri, int result, int errorDetail) {
                    if(changeSourceListener != null){
                        changeSourceListener.onChangeSourceSuccess(uri, result, errorDetail);
                    }
                }

                @Override
                public void onChangeSourceFailed(String uri, int result, int errorDetail) {
                    if(changeSourceListener != null){
                        changeSourceListener.onChangeSourceFailed(uri, result, errorDetail);
                    }
                }
            };

    public Context context;
    public String videoId;
    public ReportParams reportParams;
    public IVideoView videoView;
    public PlayerLayer playerLayer;
    public NetStatusReporter netStatusReporter;
    /**
     * Set by userPause and cleared by play.
     */
    public boolean pausedByUser;
    /**
     * True until the first prepare and again after cleanUp. It picks setVideoPath over
     * resetVideoPath in startPlayer.
     */
    public boolean needSetSource = true;
    /**
     * A value above 0 caps the reported duration and ends playback on a seek at or past it; 0
     * means no cap.
     */
    public int previewDuration;
    public String tag = "default";
    public DlnaController dlnaController;
    /**
     * createVideoView reads this flag, so it has to be set before init runs.
     */
    private boolean useDebugPanel;

    public PlayerListeners.PreparedListener preparedListener;
    public PlayerListeners.CompletionListener completionListener;
    public PlayerListeners.SeekCompleteListener seekCompleteListener;
    public PlayerListeners.ErrorListener errorListener;
    public PlayerListeners.StartListener startListener;
    public PlayerListeners.PauseListener pauseListener;
    public PlayerListeners.InfoListener infoListener;
    public PlayerListeners.BufferListener bufferListener;
    public PlayerListeners.ProgressListener progressListener;
    public PlayerListeners.DlnaListener dlnaListener;
    public PlayerListeners.WarningListener warningListener;
    public PlayerListeners.ChangeSourceListener changeSourceListener;

    public View bannerView;

    /**
     * Prefixes the tag with the view's key once the view exists, so log lines from several players
     * can be told apart.
     */
    public String getLogTag() {
        if (videoView == null) {
            return LOG_TAG;
        }else{
            return "[" + videoView.getLogTagKey() + "]" + LOG_TAG;
        }
    }

    /**
     * The constructors without a PlayerLayer leave playerLayer null, and init builds the DLNA
     * controller with that null layer.
     */
    public ImgoPlayerView(Context context) {
        super(context);
        init(context, 1, true);
    }

    public ImgoPlayerView(Context context, int renderType, PlayerLayer playerLayer) {
        super(context);
        this.playerLayer = playerLayer;
        this.dlnaController = new DlnaController(this.playerLayer);
        init(context, renderType, true);
    }

    /**
     * The debug flag is set before init so that createVideoView builds the view with the debug
     * panel.
     */
    public ImgoPlayerView(Context context, int renderType, PlayerLayer playerLayer, boolean showDebugPanel) {
        super(context);
        this.playerLayer = playerLayer;
        this.dlnaController = new DlnaController(this.playerLayer);
        this.useDebugPanel = showDebugPanel;
        init(context, renderType, true);
    }

    public ImgoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, 1, true);
    }

    public ImgoPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, 1, true);
    }

    /**
     * Hardware acceleration is requested for render type 2 before anything else. In the layout
     * editor init stops after storing the context, so no videoView, reporter or controller exists
     * there.
     */
    public void init(Context context, int renderType, boolean isSupportDlna) {
        if (context instanceof Activity && renderType == 2) {
            DisplayUtils.enableHardwareAcceleration((Activity) context);
        }

        this.context = context;
        if (isInEditMode()) {
            return;
        }
        createVideoView(renderType);
        netStatusReporter = new NetStatusReporter();

        // Only the constructors without a PlayerLayer reach this with no controller.
        if (dlnaController == null) {
            dlnaController = new DlnaController(this.playerLayer);
        }
        initDlna();

        // Registered last, so the one-shot layout check can rebuild the video view that was
        // created above.
        listenHardwareRender();
    }

    /**
     * Can run more than once, for example when the layout check falls back to render type 1. The
     * old view is removed first, then every inner listener is attached to the new one and it is
     * added to fill this layout.
     */
    private void createVideoView(int renderType) {
        if (videoView != null) {
            ViewUtils.removeChild(this, (View) videoView);
        }
        // A stored preference of false forces render type 1 whatever the caller asked for.
        if (!isHardwareRenderOpen()) {
            renderType = 1;
        }
        if(useDebugPanel){
            videoView = new MgtvVideoView(context, renderType, true, true);
            videoView.showDebugPanel(PlayTypeConfig.debugPanelEnabled);
        }else{
            videoView = new MgtvVideoView(context, renderType);
        }
        this.renderType = renderType;
        LogWorkFlow.d("10",LOG_TAG, "new MgtvVideoView renderType:" + renderType + ", isTextureViewValid:" + isHardwareRenderOpen());

        // The breakpoint database is opened again on every rebuild.
        breakPointDb = PlayerUtil.initBreakPointDao(context);
        videoView.setOnCompletionListener(onCompletionListener);
        videoView.setOnPreparedListener(onPreparedListener);
        videoView.setOnStartListener(onStartListener);
        videoView.setOnPauseListener(onPauseListener);
        videoView.setOnSeekCompleteListener(onSeekCompleteListener);
        videoView.setSurfaceHolderListener(surfaceListener);
        videoView.setOnInfoListener(onInfoListener);
        videoView.setOnErrorListener(onErrorListener);
        videoView.setOnWarningListener(tsWarningListener);
        videoView.setOnChangeSourceListener(changeSourceCallback);
        videoView.setOnUpdateStatusListener(updateStatusListener);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        ViewUtils.addChild(this, (View) videoView, layoutParams);
    }

    public void setImgoPlayerDebug(boolean enabled) {
        if (videoView != null) {
            videoView.setPlayerDebug(enabled);
        }
    }

    /**
     * The controller gets the DLNA listener plus a callback through which it reads the local
     * position and reports completion or stop.
     */
    public void initDlna() {
        //dlna listener
        dlnaController.setListener(dlnaCallback);
        //request videoview
        dlnaController.setCallback(new DlnaController.DlnaCallback() {
            @Override
            public int getLocalPosition() {
                return videoView.getCurrentPosition();
            }

            @Override
            public void onComplete() {
                LogWorkFlow.i("10",getLogTag(), "DLNAController Notifier onComplete");
                if (ticker != null) {
                    ticker.stop();
                }
                // Completion clears the breakpoint record, then notifies on the UI thread because
                // the callback may come from another thread.
                playRecord = null;
                PlayerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (completionListener != null) {
                            completionListener.onCompletion(0, 0);
                        }

                        playerLayer.pauseController.hidePause();
                    }
                });
            }

            @Override
            public void onStop() {
                LogWorkFlow.d("10",getLogTag(),
                        LogMessageUtil.formatWithTag(CALLBACK_TAG,"DLNA onStop," + "save pos=" + getCurrentPosition()));
                // The breakpoint is saved while the controller is still active, so
                // getCurrentPosition returns the remote position. The local view then seeks to
                // that same position and continues where the remote session stopped.
                saveBreakPoint();
                videoView.seekTo(getCurrentPosition());
            }
        });
    }

    /**
     * Checks once, at the first layout, whether the window is really hardware accelerated.
     * Example: the preference defaults to true, renderType is 2 and the window is not accelerated;
     * the view is stopped and rebuilt with render type 1, the preference becomes false, and later
     * createVideoView calls force type 1.
     */
    public void listenHardwareRender() {
        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // If a previous run stored false but this window is accelerated, the
                        // warning listener is notified.
                        if (!PreferenceUtil.getBoolean(
                                "pref_player_hardware_render_open",
                                true)) {
                            if (isHardwareAccelerated() && warningListener != null) {
                                warningListener.onWarning(80000003, "0", "");
                            }
                        }
                        if (!isHardwareAccelerated()
                                && renderType == 2
                                && isHardwareRenderOpen()) {
                            if (videoView != null) {
                                videoView.stop();
                            }
                            createVideoView(1);
                        }
                        // The preference always ends up holding the acceleration state seen at
                        // this layout.
                        PreferenceUtil.putBoolean(
                                "pref_player_hardware_render_open",
                                isHardwareAccelerated());
                        // The not-supported warning is sent at most once per install, because its
                        // reported flag is stored persistently.
                        if (!isHardwareAccelerated()
                                && !PreferenceUtil
                                .getBoolean("pref_player_hardware_render_unsupport_reported",
                                        false) && warningListener != null) {
                            warningListener.onWarning(80000002, "0", "");
                            PreferenceUtil.putBoolean(
                                    "pref_player_hardware_render_unsupport_reported",
                                    true);
                        }
                        LogUtil.info(
                                getLogTag(),
                                "onGlobalLayout PREF_PLAYER_HARDWARE_RENDER_OPEN:"
                                        + PreferenceUtil.getBoolean(
                                        "pref_player_hardware_render_open",
                                        true));
                        LogWorkFlow.i("10",getLogTag(), "onGlobalLayout " + PreferenceUtil
                                .getBoolean("pref_player_hardware_render_open", true));
                        // Removing itself limits the check to the first layout pass.
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
    }

    /**
     * config net status listener
     * @param listener callBack
     */
    public void setOnNetStatusChangedListener(NetStatusListener listener) {
        netStatusReporter.setListener(listener);
    }

    /**
     * Defaults to true when nothing has been stored yet.
     */
    public boolean isHardwareRenderOpen() {
        return PreferenceUtil.getBoolean("pref_player_hardware_render_open", true);
    }

    /**
     * config the display type of player
     * @param displayType DISPLAY_TYPE_DEFAULT
     *                    DISPLAY_TYPE_SCREEN
     *                    DISPLAY_TYPE_FULL
     * @param forceChange force to change the display type
     */
    public void setDisplayType(int displayType, boolean forceChange) {
        // Sizes videoView within this layout for the requested type. Nothing happens before the
        // video size is known.
        LogWorkFlow.d("00",LOG_TAG, "displayType = " + displayType + ", force = " + forceChange);
        if (videoView == null) {
            return;
        }
        // Repeating the last applied type is ignored unless forceChange is set.
        if (lastDisplayType == displayType && !forceChange) {
            return;
        }
        this.displayType = displayType;
        int videoWidth = videoView.getVideoWidth();
        int videoHeight = videoView.getVideoHeight();
        // With an unknown video size, displayType is kept but lastDisplayType is not updated, so a
        // later call with the same type tries again.
        if (videoWidth <= 0 || videoHeight <= 0) {
            return;
        }

        switch (this.displayType) {
            case DISPLAY_TYPE_SCREEN_WIDTH:
                Point screen = DisplayUtils.getScreenSize(context);
                if (screen == null) {
                    return;
                }
                int maxWidth = screen.x;
                // Fills the screen width and keeps the aspect ratio. Example: a 1280x720 video on
                // a 1080-wide screen gives a height of 720*1080/1280 = 607 after integer division.
                int height = videoHeight * maxWidth / videoWidth;
                LayoutParams screenLayoutParams = new LayoutParams(maxWidth, height, Gravity.CENTER);
                ((View) videoView).setLayoutParams(screenLayoutParams);
                break;
            default:
                LayoutParams layoutParams;
                if (((View) videoView).getParent() != null) {
                    // ADAPT and FULL both use a 16:9 box as tall as the parent. Example: a parent
                    // 720 high gives a width of 1280.
                    int width =
                            ((View) ((View) videoView).getParent()).getHeight() * 16 / 9;
                    layoutParams =
                            new LayoutParams(width, LayoutParams.MATCH_PARENT,
                                    Gravity.CENTER);
                } else {
                    // Without a parent the height is unknown, so a fixed width of 1920 is used.
                    layoutParams =
                            new LayoutParams(1920, LayoutParams.MATCH_PARENT,
                                    Gravity.CENTER);
                }
                ((View) videoView).setLayoutParams(layoutParams);
                break;
        }
        lastDisplayType = this.displayType;
    }

    public void setPauseAdView(View pauseView) {
        // Added after videoView, so it is drawn above the video.
        pauseAdView = pauseView;
        if (pauseAdView != null) {
            LayoutParams layoutParams =
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                            Gravity.CENTER);
            ViewUtils.addChild(this, pauseAdView, layoutParams);
        }
    }

    public void setBannerView(View bannerView) {
        this.bannerView = bannerView;
        if (this.bannerView != null) {
            LayoutParams layoutParams =
                    new LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT, Gravity.CENTER);
            ViewUtils.addChild(this, this.bannerView, layoutParams);
        }
    }

    public void setLoadingView(View loadingView) {
        this.loadingView = loadingView;
        // The view must be non-null. It starts INVISIBLE because showLoading schedules the fade-in
        // only for an INVISIBLE view.
        loadingView.setVisibility(View.INVISIBLE);
        LayoutParams layoutParams =
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                        Gravity.CENTER);
        addView(loadingView, layoutParams);
    }

    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        if (videoView != null) {
            videoView.setZOrderMediaOverlay(isMediaOverlay);
        }
    }


    public void setRenderViewVisible(int visibility) {
        if (videoView != null) {
            videoView.setRenderViewVisible(visibility);
        }
    }

    public void notifyErrorListener(int type, int errorCode) {
        // totalCost measures the time from the last startPlayer to this error.
        totalCost = System.currentTimeMillis() - startTime;

        if (errorListener != null) {
            errorListener.onError(type, errorCode);
        }
    }

    public void setReadDataSourceType(int readDataSourceType) {
        if (videoView != null) {
            videoView.setReadDataSourceType(readDataSourceType);
        }
    }

    public void startPlayer(int readDataSourceType, String uri, @Nullable ImgoP2pTask p2pTask,
                            @Nullable String proxyUri, String breakPointId) {
        // Begins a new session: it validates the URI, saves the previous video's breakpoint,
        // resets session state and statistics, configures the view, then sets or resets the path
        // and starts the reporter.
        LogWorkFlow.d("10",getLogTag(),
                LogMessageUtil.format("startPlayer path:" + uri + ",proxypath:" + proxyUri));
        setReadDataSourceType(readDataSourceType);
        errorMsg = "";
        // Hides any loading left from the previous session. It does nothing if loading is not
        // shown.
        onEndBuffer(1);
        if (ticker != null) {
            ticker.stop();
        }
        // A null or blank URI is reported through the error listener instead of being passed to
        // the view.
        if (uri == null || "".equals(uri.trim())) {
            notifyErrorListener(7000011, 0);
            netStatusReporter.stop(context);
            return;
        }

        // Any non-zero check code is reported as the extra of the error.
        int code = SourceUtils.checkSource(uri);
        if (code != 0) {
            notifyErrorListener(7000011, code);
            netStatusReporter.stop(context);
            return;
        }
        if (PlayerUtil.isLocalUri(Uri.parse(uri))) {
            LogWorkFlow.d("10",getLogTag(), "startPlayer LocalVideo Size:" + new File(uri).length());
        }

        // This must run before videoId and sourcePath change, so the old position is stored under
        // the old video's id and path.
        saveBreakPoint();
        isBuffering = false;
        // Breakpoint saving stays off until the new source renders its first frame.
        saveBreakPointEnabled = false;
        preparing = true;
        videoId = breakPointId;

        firstRenderPending = true;
        firstRenderCost = 0;
        totalCost = 0;
        startTime = System.currentTimeMillis();

        seekedOnPrepare = false;

        sampleCount = 0;
        valueSumA = 0;
        valueSumB = 0;
        bufferingCount = 0;
        bufferingTime = 0;
        seekCount = 0;
        seekTime = 0;

        videoView.setTimeout(connectTimeout, dataReceiveTimeout);
        videoView.setBufferTimeout(bufferTimeout);
        // The source module is closed unless async source changes are possible and the URI is
        // supported by it.
        if (!canChangeSourceAsync() || !PlayerUtils.supportsImgoSource(uri)) {
            openImgoSourceModule(false);
        }
        videoView.setReportParams(reportParams);
        // The first start, and every start after cleanUp, sets the path; otherwise the existing
        // player is reset to the new path.
        if (needSetSource){
            LogWorkFlow.d("10",getLogTag(), LogMessageUtil.format("setVideoPath path:" + uri + ",proxypath:" + proxyUri));
            videoView.setVideoPath(uri, p2pTask, proxyUri);
        }else{
            LogWorkFlow.d("10",getLogTag(), LogMessageUtil.format("resetVideoPath path:" + uri + ",proxypath:" + proxyUri));
            videoView.resetVideoPath(uri, p2pTask, proxyUri);
        }

        sourcePath = uri;
        netStatusReporter.start(context);
    }

    /**
     * config player timeout param
     * @param timeOut net connect timeOut
     */
    public void setNetWorkConnectTimeout(int timeOut){
        LogWorkFlow.d("10",getLogTag(), LogMessageUtil.format("setNetWorkConnectTimeout:"+timeOut));
        connectTimeout = timeOut;
    }

    /**
     * config player timeout param
     * @param timeOut receiveTimeOut
     */
    public void setDataReceiveTimeout(int timeOut){
        LogWorkFlow.d("10",getLogTag(), LogMessageUtil.format("setDataReceiveTimeout:"+timeOut));
        dataReceiveTimeout = timeOut;
    }

    /**
     * config player timeout param
     * @param timeOut bufferReceiveTimeOut
     */
    public void setBufferTimeout(int timeOut) {
        bufferTimeout = timeOut;
    }

    public void stopPlayer() {
        LogWorkFlow.d("10",getLogTag(), LogMessageUtil.format("player stop"));
        // Stops without saving a breakpoint; seekTo uses this when the preview limit is reached.
        videoView.stop();
    }

    /**
     * reset the player
     * @param saveBreakPoint save the break point before resetting
     */
    public void resetPlayer(boolean saveBreakPoint) {
        resetPlayer(saveBreakPoint, false);
    }

    /**
     * reset the player
     * @param saveBreakPoint save the break point before resetting
     * @param resetRender also reset the render
     */
    public void resetPlayer(boolean saveBreakPoint, boolean resetRender) {
        LogWorkFlow.d("10",getLogTag(), LogMessageUtil.format("player reset"));
        //reset view
        playerLayer.pauseController.reset();

        // The position has to be saved before cleanUri and reset discard it.
        if (saveBreakPoint) {
            saveBreakPoint();
        }
        firstRenderPending = true;
        isBuffering = false;
        if (ticker != null) {
            ticker.stop();
        }
        videoView.cleanUri();
        videoView.reset();
        if (resetRender) {
            videoView.resetRender();
        }
        dlnaController.reset();
    }

    public void saveBreakPoint() {
        // Nothing is stored for position 0, a disabled breakpoint feature, a missing or blank
        // videoId, or a finished video, so a completed episode does not resume at its end.
        if (getCurrentPosition() == 0 || !breakPointEnabled
                || videoId == null || "".equals(videoId.trim()) || videoView.isCompletion()) {
            return;
        }
        LogUtil.info(getLogTag(), "saveBreakPoint videoId:" + videoId);
        LogWorkFlow.d("10",getLogTag(), LogMessageUtil.formatWithTag(CALLBACK_TAG,"saveBreakPoint videoId:" + videoId + ",pos:" + getCurrentPosition()));
        PlayerUtil.saveBreakPoint(breakPointDb, videoId, sourcePath, getCurrentPosition(), getDuration());
    }

    public void play() {
        LogWorkFlow.d("10",getLogTag(),LogMessageUtil.format("player play netWork = " + NetworkMonitor.getNetworkType() + " isForeground + " + PlayerUtil.isAppOnForeground()));
        // While DLNA is active the local player is not started and pausedByUser keeps its value.
        if (dlnaController.isActive()) {
            return;
        }
        videoView.start();
        pausedByUser = false;
    }

    public boolean isPlayable() {
        // Returns true in every case, so every branch here that checks it runs.
        return true;
    }

    public void seekTo(int msec) {
        LogWorkFlow.d("10",getLogTag(), LogMessageUtil.format("seekto position:"+msec));
        // Negative positions are ignored. Example: with previewDuration 360000, a seek to 400000
        // stops the player and reports a normal completion instead of seeking.
        if (msec >= 0) {
            // With a preview limit, seeking at or past the preview duration ends playback as if it
            // completed.
            if (previewDuration > 0 && msec >= previewDuration) {
                // seek is beyond the preview duration, finish playback
                stopPlayer();
                onInnerCompletion(0, 0);
                return;
            }
            // An active DLNA session receives the seek instead of the local view.
            if (dlnaController.isActive()) {
                dlnaController.seekTo(msec);
            } else {
                videoView.seekTo(msec);
            }
        }
    }

    public void userPause() {
        // Marks the pause as a user pause before pausing; play clears the flag.
        pausedByUser = true;
        pause();
    }

    public void pause() {
        LogWorkFlow.d("10",getLogTag(), LogMessageUtil.format("player pause"));
        // While DLNA is active local pause is skipped; otherwise the breakpoint is saved first, so
        // it holds the position where playback paused.
        if (dlnaController.isActive()) {
            return;
        }
        saveBreakPoint();
        videoView.pause();
    }

    public boolean isDataLoadPaused(){
        if(videoView!=null){
            return videoView.isDataLoadPaused();
        }else{
            return false;
        }
    }

    public void pauseLoading() {
        LogWorkFlow.d("10",getLogTag(), LogMessageUtil.format("player exPause"));
        LogUtil.info("txy", "exPause");
        // Pauses playback and also stops fetching data. A prepared player only suspends loading;
        // an unprepared one is released outright.
        if (dlnaController.isActive()) {
            return;
        }

        videoView.pause();
        if (isPlayable()) {
            if (videoView.isPrepared()) {
                videoView.pauseLoadData();
            } else {
                videoView.release();
            }
        }
    }

    @Override
    public int getCurrentPosition() {
        // Position follows the controller only while it is active. Duration below switches as soon
        // as it is open.
        return dlnaController.isActive() ? dlnaController.getPosition() : videoView.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        // A preview limit overrides the real duration, so progress UIs show the preview length;
        // getRealDuration ignores the limit.
        return previewDuration > 0 ? previewDuration : (dlnaController.isOpen() ? dlnaController.getDuration() : videoView.getDuration());
    }

    public int getRealDuration() {
        return (dlnaController.isOpen() ? dlnaController.getDuration() : videoView.getDuration());
    }

    /**
     * set the preview duration; seeking beyond it completes playback
     * @param duration preview duration
     */
    public void setJustLookDuration(int duration) {
        previewDuration = duration;
    }

    public boolean isPlayingNow() {
        return dlnaController.isActive() ? dlnaController.isPlaying() : videoView.isPlaying();
    }

    /**
     * Keys are handled only once the view is prepared. Play/pause and headset hook toggle playback
     * and consume the event; stop only pauses and still passes the key to the superclass, as do
     * the system keys listed first.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (videoView.isPrepared()) {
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
                    if (isPlayingNow()) {
                        userPause();
                        playerLayer.pauseController.showPause();
                    } else {
                        play();
                        playerLayer.pauseController.hidePause();
                    }
                    return true;
                case KeyEvent.KEYCODE_MEDIA_STOP:
                    if (isPlayingNow()) {
                        userPause();
                        playerLayer.pauseController.showPause();
                    }
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void releaseStatistics() {
        // Releases the reporter, which cleanUp only stops.
        netStatusReporter.release();
    }

    public void onInnerCompletion(int what, int extra) {
        LogWorkFlow.d("10",getLogTag(), LogMessageUtil.formatWithTag(CALLBACK_TAG, "onInnerCompletion", "IN"));
        // Only a what of 0 stores the record point; seekTo passes 0 when it ends a preview, so
        // that case counts too.
        if (what == 0) {
            saveRecordPoint();
        }
        if (ticker != null) {
            ticker.stop();
        }
        playRecord = null;
        if (completionListener != null) {
            completionListener.onCompletion(what, extra);
        }
        LogWorkFlow.d("10",getLogTag(), LogMessageUtil.formatWithTag(CALLBACK_TAG, "onInnerCompletion", "OUT"));
        netStatusReporter.stop(context);
    }

    public void onStartBuffer(int cause) {
        LogWorkFlow.d("10",getLogTag(), LogMessageUtil.formatWithTag(CALLBACK_TAG, "onStartBuffer", "IN"));
        if (bufferListener != null) {
            bufferListener.onStartBuffer(cause);
        }
        // While data loading is deliberately paused, buffering shows no loading indicator.
        if (!isDataLoadPaused()) {
            showLoading();
        }
        LogWorkFlow.d("10",getLogTag(), LogMessageUtil.formatWithTag(CALLBACK_TAG, "onStartBuffer", "OUT"));
    }

    public void showLoading() {
        // Hiding first cancels any pending fade-in and resets loadingShown before a new request is
        // scheduled.
        hideLoading();
        // The fade-in is delayed by 500 ms, so buffering that ends within 500 ms shows nothing.
        if (showLoadingEnabled && loadingView != null && loadingView.getVisibility() == View.INVISIBLE) {
            handler.removeMessages(MSG_SHOW_LOADING);
            handler.sendEmptyMessageDelayed(MSG_SHOW_LOADING, 500);
        }
        // Set even without a loading view, so the speed loop and onEndBuffer still run.
        loadingShown = true;
        // Starts the speed loop, which repeats while loadingShown or speedShowing stays true.
        handler.sendEmptyMessage(MSG_UPDATE_SPEED);
    }

    public void onEndBuffer(int type) {
        // A buffering end is passed to bufferListener only if loading was shown. After a start
        // skipped because data loading was paused, the matching end is not reported either.
        if (!loadingShown) {
            return;
        }
        LogWorkFlow.d("10",getLogTag(), LogMessageUtil.formatWithTag(CALLBACK_TAG, "onEndBuffer", "IN"));
        if (bufferListener != null) {
            bufferListener.onEndBuffer(type);
        }
        hideLoading();
        LogWorkFlow.d("10",getLogTag(), LogMessageUtil.formatWithTag(CALLBACK_TAG, "onEndBuffer", "OUT"));
    }

    public void hideLoading() {
        handler.removeMessages(MSG_SHOW_LOADING);
        // Fades out only a loading view that is visible and was shown by showLoading.
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE && loadingShown) {
            loadingView.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
            loadingView.setVisibility(View.INVISIBLE);
        }
        loadingShown = false;
    }

    public void setOnPreparedListener(PlayerListeners.PreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(PlayerListeners.CompletionListener listener) {
        completionListener = listener;
    }

    public void setOnSeekCompleteListener(PlayerListeners.SeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    public void setOnErrorListener(PlayerListeners.ErrorListener listener) {
        errorListener = listener;
    }

    public void setOnStartListener(PlayerListeners.StartListener listener) {
        startListener = listener;
    }

    public void setOnPauseListener(PlayerListeners.PauseListener listener) {
        pauseListener = listener;
    }

    public void setOnInfoListener(PlayerListeners.InfoListener listener) {
        infoListener = listener;
    }

    public void setOnDLNAListener(PlayerListeners.DlnaListener listener) {
        dlnaListener = listener;
    }

    public void setOnBufferListener(PlayerListeners.BufferListener listener) {
        bufferListener = listener;
    }

    public void setOnWarningListener(PlayerListeners.WarningListener listener) {
        warningListener = listener;
    }

    public void setOnChangeSourceListener(PlayerListeners.ChangeSourceListener listener) {
        changeSourceListener = listener;
    }

    public DlnaControllerBase getDLNAController() {
        return dlnaController;
    }

    public void cleanUp() {
        // Ends a session: it resets the timer and flags, hides loading, stops the ticker, clears
        // all handler messages (which ends the speed loop), releases the view and closes the
        // breakpoint database.
        playTimer.reset();
        // Restored so the next startPlayer sets the path on the released view instead of resetting
        // it.
        needSetSource = true;
        isBuffering = false;
        LogUtil.debug(getLogTag(), "cleanup");
        onEndBuffer(1);
        if (ticker != null) {
            ticker.stop();
        }

        if (loadingView != null) {
            loadingView.clearAnimation();
        }
        handler.removeCallbacksAndMessages(null);
        // Release and close failures are printed and swallowed, so the reporter below is still
        // stopped.
        try {
            videoView.release();
            LogWorkFlow.d("10",getLogTag(), "Videoview release");
            breakPointDb.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogWorkFlow.d("10",getLogTag(), "PlayerVideoView cleanUp");
        netStatusReporter.stop(context);
    }

    @Override
    public boolean isHardwareDecode() {
        // Reports hardware decoding when no view exists yet.
        return videoView == null ? true : videoView.isHardware();
    }

    @Override
    public boolean isCompletion() {
        return videoView.isCompletion();
    }

    public static String getVersion() {
        return MgtvVideoView.getVersion();
    }

    @Override
    public String getPlayerVersion() {
        return videoView != null ? videoView.getPlayerVersion() : "default";
    }

    public void setOnProgressListener(PlayerListeners.ProgressListener listener, int interval) {
        // Replaces any existing ticker with a new one for the given interval. The new ticker is
        // not started here; it starts at the first rendering-start info while preparing, or
        // resumes on start.
        progressListener = listener;
        if (ticker != null) {
            ticker.stop();
            ticker = null;
        }
        ticker = new ExTicker(interval);
        ticker.setTickListener(new ExTicker.TickListener() {
            @Override
            public void onTick(int seconds) {
                LogUtil.info(getLogTag(), "onTick :" + seconds);
                if (progressListener != null) {
                    // The progress listener gets the position, the ticker's seconds and its
                    // elapsed time; the status reporter then gets the same position and seconds
                    // plus the total buffering.
                    progressListener.onProgress(getCurrentPosition(), seconds,
                            ticker.getElapsedTime());
                }
                playerLayer.statusReporter.onTick(getCurrentPosition(), seconds,
                        getTotalBuffering());
            }
        });
    }

    public void saveRecordPoint() {
        // The database is only checked here; the record is stored through PlayerUtils with the
        // context.
        if (breakPointDb == null || videoId == null || "".equals(videoId.trim())) {
            return;
        }
        LogUtil.info(getLogTag(), "saveRecordPoint videoId:" + videoId);
        PlayerUtils.saveRecordPoint(getContext(), videoId);
    }

    @Override
    public ImgoPlayer.StreamInfo getStreamInfo() {
        // Without a view the returned info keeps its default field values.
        ImgoPlayer.StreamInfo streamInfo = new ImgoPlayer.StreamInfo();
        if (videoView != null) {
            streamInfo.width = videoView.getVideoWidth();
            streamInfo.height = videoView.getVideoHeight();
            streamInfo.bitRate = videoView.getBitRate();
            streamInfo.fps = videoView.getFPS();
        }
        return streamInfo;
    }

    @Override
    public ImgoPlayer.PerformanceInfo getPerformanceInfo() {
        ImgoPlayer.PerformanceInfo performanceInfo = new ImgoPlayer.PerformanceInfo();
        // Integer averages: sums of 250 and 90 over 3 samples give 83 and 30.
        if (sampleCount != 0) {
            performanceInfo.firstAverage = valueSumA / sampleCount;
            performanceInfo.secondAverage = valueSumB / sampleCount;
        }
        if (seekedOnPrepare) {
            performanceInfo.resumedFromBreakPoint = 1;
        } else {
            performanceInfo.resumedFromBreakPoint = 0;
        }
        return performanceInfo;
    }

    @Override
    public ImgoPlayer.TimeCostInfo getTimeCostInfo() {
        ImgoPlayer.TimeCostInfo timeCostInfo = new ImgoPlayer.TimeCostInfo();
        timeCostInfo.firstRenderCost = firstRenderCost;
        timeCostInfo.totalCost = totalCost;
        return timeCostInfo;
    }

    @Override
    public ImgoPlayer.BufferingInfo getBufferingInfo() {
        ImgoPlayer.BufferingInfo bufferingInfo = new ImgoPlayer.BufferingInfo();
        bufferingInfo.count = bufferingCount;
        bufferingInfo.time = bufferingTime;
        return bufferingInfo;
    }

    @Override
    public ImgoPlayer.SeekingInfo getSeekingInfo() {
        ImgoPlayer.SeekingInfo seekingInfo = new ImgoPlayer.SeekingInfo();
        seekingInfo.count = seekCount;
        seekingInfo.time = seekTime;
        return seekingInfo;
    }

    @Override
    public String getErrorMsg() {
        // With a view present, the view's message replaces errorMsg, including the URL text that
        // onError appended.
        if (videoView == null) {
            return errorMsg;
        } else {
            errorMsg = videoView.getErrorMsg();
            return errorMsg;
        }
    }

    @Override
    public ImgoPlayer.LastBufferTime getLastBufferTime() {
        return lastBufferInfo;
    }

    @Override
    public boolean isFirstRenderPending() {
        return firstRenderPending;
    }

    public void setPlayBackSpeed(float playbackSpeed) {
        if (videoView != null && isPlayable()) {
            videoView.setPlaybackSpeed(playbackSpeed);
        }
    }

    public void changeSource(IVideoView.MediaSource source, int type, int msec, int msec2) {
        if(videoView != null && isPlayable()){
            // An async change needs the conditions of canChangeSourceAsync and a URL the source
            // module supports. Otherwise the failure is reported with an empty URL for a null
            // source and the module is closed.
            if(canChangeSourceAsync() && source != null && PlayerUtils.supportsImgoSource(source.url)){
                LogWorkFlow.i("10",getLogTag(), "changeSourceAsync type: " + type + ",src:" + msec + ",dst:" + msec2 + "url:" + source.url);
                videoView.changeSourceAsync(source, type, msec, msec2);
            }else{
                // async change not supported, close the source module
                if(changeSourceListener != null){
                    changeSourceListener.onChangeSourceFailed(source != null ? source.url : "", 7000013, 0);
                }
                openImgoSourceModule(false);
            }
        }
    }

    public boolean canChangeSourceAsync() {
        // All three conditions must hold: the module is open, the x86 build helper check is false,
        // and dataSourceType is 1. The result is logged on every call.
        if (videoView != null && videoView.isImgoSourceModuleOpen() && !BuildHelper
                .supportX86() && dataSourceType == 1) {
            LogWorkFlow.i("10",getLogTag(), "supportChangeSourceAsync true");
            return true;
        } else {
            LogWorkFlow.i("10",getLogTag(), "supportChangeSourceAsync false");
            return false;
        }
    }

    public void openImgoSourceModule(boolean isOpen) {
        // dataSourceType follows the request even when no view exists yet.
        if (isOpen) {
            dataSourceType = 1;
        } else {
            dataSourceType = 0;
        }

        if (videoView != null) {
            LogWorkFlow.i("10",getLogTag(), "openImgoSourceModule " + isOpen);
            videoView.openImgoDSModule(isOpen);
        }
    }

    @Override
    public boolean isImgoSourceModuleOpen() {
        if(videoView != null){
            return videoView.isImgoSourceModuleOpen();
        }
        return false;
    }

    public void setStreamKey(int keyCode) {
        if(videoView != null){
            videoView.setStreamKey(keyCode);
        }
    }

    @Override
    public int getDataSourceType() {
        return dataSourceType;
    }

    @Override
    public int getRenderType() {
        // Maps render type 2 to 1 and every other type to 0.
        switch (renderType) {
            case 2:
                return 1;
            default:
                return 0;
        }
    }

    public void rebindTexture() {
        if (videoView != null) {
            videoView.reBindTexture();
        }
    }

    public void setTag(String tag) {
        // This overload takes a String and stores it in tag; View.setTag(Object) still sets the
        // view tag, and getTag below returns only this field.
        this.tag = tag;
    }

    @Override
    public String getTag() {
        return  tag;
    }

    public void setAccurateSeekEnable(boolean enable) {
        accurateSeekEnable = enable;
        if (videoView != null) {
            videoView.setAccurateSeekEnable(accurateSeekEnable);
        }
    }

    @Override
    public boolean isAccurateSeekEnable() {
        return accurateSeekEnable;
    }

    public void setNetAddrInfo(int time, int max) {
        if (videoView != null) {
            videoView.setNetAddrinfo(time, max);
        }
    }

    public void setNetAddrInfo(int time, int max,boolean switchStrategy) {
        if (videoView != null) {
            videoView.setNetAddrinfo(time, max,switchStrategy);
        }
    }

    public Bitmap getSnapshot(int width, int height) {
        if (videoView != null) {
            return videoView.getSnapshot(width, height);
        }
        return null;
    }

    public boolean isSnapshotSupported() {
        if (videoView != null) {
            return videoView.isSupportedSnapshot();
        }
        return false;
    }

    public void setDlnaListener(boolean dlnaOpen, DlnaStateListener dlnaListener) {
        // Passes the open flag and state listener straight to the controller.
        dlnaController.setStateListener(dlnaOpen, dlnaListener);
    }

    public void setReportParams(ReportParams params) {
        this.reportParams = params;
        if (videoView != null) {
            videoView.setReportParams(this.reportParams);
        }
    }

    @Override
    public ReportParams getReportParams() {
        return reportParams;
    }

    public void setTsNotSkip(boolean notSkip) {
        if(videoView != null) {
            videoView.configTsNotSkip(notSkip);
        }
    }

    public void setLoadMaxRetryTime(int retryTime) {
        if (videoView != null) {
            videoView.configLoadMaxRetryTime(retryTime);
        }
    }

    public void setWeakNetSpeed(int weakNetSpeed) {
        if (videoView != null) {
            videoView.configWeakNetSpeed(weakNetSpeed);
        }
    }

    /**
     * Returns 0 when no view exists.
     */
    public int getTotalBuffering( ) {
        int totalBuffering = 0;
        if (videoView != null) {
            totalBuffering = videoView.getTotalBuffering();
        }
        return totalBuffering;
    }

    public void setDataSourceInfo(MgtvMediaPlayer.DataSourceInfo dataSourceInfo) {
        if(videoView != null) {
            videoView.setDataSourceInfo(dataSourceInfo);
        }
    }

    public String getVideoId() {
        return videoId;
    }

    public void setPlayerHardwareMode(boolean open) {
        if(videoView != null) {
            videoView.setPlayerHardwareMode(open);
        }
    }

    public void setForceDecodeMode(boolean force) {
        if(videoView != null) {
            videoView.setForceDecodeMode(force);
        }
    }

    public void setSecure(boolean isSecure){
        if(videoView != null) {
            videoView.setSecure(isSecure);
        }
    }

    public GifRecorder getGifRecorder() {
        if(videoView!=null) {
            return videoView.getGifRecorder();
        }
        return null;
    }

    public MgtvMediaPlayer.PlayerExtraInfo getPlayerExtraInfo() {
        if(videoView!=null) {
           return  videoView.getPlayerExtraInfo();
        }
        return null;
    }

    /**
     * seek the dlna playback forward or backward
     * @param isForward seek direction
     * @param repeatTimes number of repeated steps
     */
    public void dlnaSeek(boolean isForward, int repeatTimes) {
        // Each call moves the DLNA position by the given number of steps forward or backward.
        if (isForward) {
            dlnaController.seekForward(repeatTimes);
        } else {
            dlnaController.seekBackward(repeatTimes);
        }
    }

    public void setRenderFilter(IVideoView.RenderFilter renderFilter) {
        if(videoView!=null){
            videoView.setRenderFilter(renderFilter);
        }
    }

    public IVideoView getVideoView(){
        return videoView;
    }

    private void logInfo(String msg) {
        LogWorkFlow.i("00",LOG_TAG, msg);
    }

    /**
     * playOrResume according to playerState
     */
    public void playOrResume() {
        // An open controller is resumed remotely. Otherwise local play runs, and it still returns
        // early if the controller is active.
        if (dlnaController != null && dlnaController.isOpen()) {
            dlnaController.resume();
        } else {
            play();
        }
    }

    /**
     * pause the dlna playback when dlna is open, otherwise the local player
     */
    public void pauseOrResume() {
        // Pauses the remote session when DLNA is open, otherwise makes a user pause of local
        // playback.
        boolean toPause = false;
        if (dlnaController != null && dlnaController.isOpen()) {
            toPause = true;
        }

        logInfo("toPause >>> d: " + toPause);
        if (toPause) {
            dlnaController.pause();
        } else {
            userPause();
        }
    }

    public void togglePlayPause() {
        // Does nothing before the view is prepared. The DLNA branch toggles the remote session
        // without telling playerLayer; the local branch reports the new state to playerLayer, and
        // calls beforePlay ahead of play.
        if (this.videoView.isPrepared()) {
            if (this.dlnaController.isOpen()) {
                if (this.dlnaController.isPlaying()) {
                    this.dlnaController.pause();

                } else {
                    this.dlnaController.resume();
                }
            } else if (this.isPlayingNow()) {
                this.userPause();
                playerLayer.onPlayStateChanged(false);
            } else {
                playerLayer.beforePlay();
                this.play();
                playerLayer.onPlayStateChanged(true);
            }
        }
    }

    /**
     * static handler holding the view by a weak reference,
     * so that pending messages do not leak the view
     */
    public static class WeakHandler extends Handler {
        /**
         * Weak, so pending delayed messages do not keep the view alive.
         */
        WeakReference<ImgoPlayerView> viewRef;

        public WeakHandler(ImgoPlayerView playerVideoView) {
            viewRef = new WeakReference<ImgoPlayerView>(playerVideoView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The view may already have been collected; its messages are then dropped.
            if (viewRef == null || viewRef.get() == null) {
                return;
            }
            ImgoPlayerView playerVideoView = viewRef.get();
            int what = msg.what;
            switch (what) {
                case MSG_SHOW_LOADING:
                    // loadingShown may have been cleared during the 500 ms delay, and then no
                    // fade-in starts.
                    if (playerVideoView.loadingShown) {
                        Animation anim = AnimationUtils.loadAnimation(
                                playerVideoView.context,
                                android.R.anim.fade_in);
                        anim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // When the fade-in ends, the view becomes visible only if loading
                                // is still wanted; otherwise it fades out again at once.
                                ImgoPlayerView view = viewRef.get();
                                if (view != null) {
                                    if (view.loadingShown) {
                                        view.loadingView.setVisibility(View.VISIBLE);
                                    } else {
                                        view.loadingView
                                                .startAnimation(AnimationUtils.loadAnimation(
                                                        view.context,
                                                        android.R.anim.fade_out));
                                    }
                                }
                            }
                        });
                        playerVideoView.loadingView.startAnimation(anim);
                    }
                    break;
                case MSG_UPDATE_SPEED:
                    // The loop continues while speed or loading is shown, and only with a buffer
                    // listener to receive the text.
                    boolean shouldRecursion = playerVideoView.speedShowing || playerVideoView.loadingShown;
                    if (playerVideoView.bufferListener == null) {
                        shouldRecursion = false;
                    }
                    if (shouldRecursion) {
                        int speed = 0;
                        if (playerVideoView.videoView != null)
                            speed = playerVideoView.videoView.getDLSpeedB();

                        String speedF;
                        // Example: 800 gives "800B/s", 1536 gives "1.50KB/s", and 2097152 gives
                        // "2.00MB/s".
                        if (speed >= 1024) {
                            final DecimalFormat max2 = new DecimalFormat("0.00");
                            if (speed >= 1024 * 1024)
                                speedF = max2.format(speed / (1024 * 1024f)) + "MB/s";
                            else
                                speedF = max2.format(speed / 1024F) + "KB/s";
                        } else
                            speedF = speed + "B/s";

                        playerVideoView.bufferListener.onSpeedUpdate(speedF);
                        // Repeats every 500 ms until the flags go false or cleanUp removes all
                        // messages.
                        playerVideoView.handler.sendEmptyMessageDelayed(MSG_UPDATE_SPEED, 500);
                    }
                    break;
            }
        }
    }
}
