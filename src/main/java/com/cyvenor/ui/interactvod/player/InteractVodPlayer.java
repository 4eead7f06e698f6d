/*
 * Plays interactive video segments in a looping video view and turns player events into reporting.
 * Start, pause, buffering, completion and error listeners drive three things: a one-second play
 * ticker that feeds reporter.onTick, a CdnQualityReport rebuilt for each new url, and the
 * PositiveMutual hooks. A second one-second ticker sends interaction heartbeats while the user is
 * interacting and playback is not running. The isComplete flag is shared across listeners so that
 * a playback's completion is reported once. setPositiveMutual must be called before playback
 * events arrive, and resetVideoPath must run before the first start, pause or error, because those
 * listeners use both objects without null checks.
 */
package com.cyvenor.ui.interactvod.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.rallerel.imgo.entity.BackDoorConfig;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.MeSettingConfig;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.media.p2p.IP2pTask;
import com.rallerel.media.report.ReportParams;
import com.rallerel.media.widget.IVideoView;
import com.rallerel.media.widget.MgtvLoopVideoView;
import com.rallerel.mpdt.statistics.cdn.CdnQualityReport;
import com.cyvenor.ui.play.advertiser.utils.ExTicker;
import com.rallerel.player.utils.PlayerUtil;
import com.teltenix.ads.api.PositiveMutual;
import com.cyvenor.ui.interactvod.InteractVodReporter;
import com.cyvenor.ui.interactvod.data.InteractVodAuthResponse;

import java.net.URL;

public class InteractVodPlayer extends MgtvLoopVideoView {
    private Context context;
    private String videoId;
    /**
     * Starts true so a stop before any start reports nothing; onStart clears it, and completion or
     * reportCompletionOnce sets it again.
     */
    private boolean isComplete = true;
    private ExTicker mPlayerTick;
    private ExTicker interactTicker;
    private CdnQualityReport cdnQualityReport;
    /**
     * Read only when a CdnQualityReport is built, so a change applies from the next resetVideoPath
     * onward.
     */
    private int currentDefinition = 0;
    /**
     * The vid is rewritten by setVideoId and setBranchVideoId, and the cdnip by
     * startCdnQualityReport.
     */
    private ReportParams reportParams = new ReportParams().setVideoType(ReportParams.VideoType.INTERACTIVE);
    private PlayerCallback2 playerCallback;
    private PositiveMutual positiveMutual;
    private String videoPath;

    private InteractVodReporter reporter;
    private boolean userInteracting;

    /**
     * The buffering start time and flag live in this one listener instance, so they persist across
     * info events for the whole life of the player.
     */
    private IVideoView.OnInfoListener mInfoListener = new IVideoView.OnInfoListener() {
        long mStartBufferingTime;
        boolean isBufferStart;

        @Override
        public boolean onInfo(int what, int arg2) {
            long bufferDuration = 0;
            switch (what) {
                // 首帧渲染
                case 900: {
                    if (playerCallback != null) {
                        playerCallback.onFirstFrame(videoPath);
                    }
                    if (mPlayerTick != null) {
                        mPlayerTick.start();
                    }
                    break;
                }
                // 开始缓冲
                case 701: {
                    // Play ticking pauses while buffering and resumes at 702 only if the player is
                    // playing by then.
                    isBufferStart = true;
                    mStartBufferingTime = System.currentTimeMillis();
                    if (mPlayerTick != null) {
                        mPlayerTick.pause();
                    }
                    if (cdnQualityReport != null) {
                        cdnQualityReport.buffer(false);
                    }
                    // positiveMutual is dereferenced without a check, so it must be set before
                    // buffering can begin.
                    positiveMutual.notifyBeforePlay();
                    break;
                }
                // 缓冲结束
                case 702: {
                    // A 702 without a prior 701 reports no buffering; for example, 701 at 10000 ms
                    // and 702 at 12500 ms passes 2500 to endBuffering, with arg2 as the type.
                    if (isBufferStart) {
                        if (mStartBufferingTime > 0) {
                            bufferDuration = System.currentTimeMillis() - mStartBufferingTime;
                        }
                        isBufferStart = false;
                        endBuffering(arg2, bufferDuration);
                    }
                    if (mPlayerTick != null && isPlaying()) {
                        mPlayerTick.resume();
                    }
                    positiveMutual.notifyAfterPlay();
                    break;
                }
            }
            // Returns true for every info code, including codes this switch does not handle.
            return true;
        }
    };

    /**
     * The reporter is created before initView, so the ticker callbacks built there find it
     * non-null.
     */
    public InteractVodPlayer(Context context, IVideoView.Configuration config, PlayerCallback2 cb) {
        super(context, config);
        this.context = context;
        this.playerCallback = cb;
        reporter = new InteractVodReporter();
        initView();
    }

    public void setUserInteracting(boolean userInteracting) {
        this.userInteracting = userInteracting;
        MLog.d("00", "dev_user", "InteractVodPlayer.setUserInteracting: 互动SDK回调，开始互动？" + userInteracting);
        updateInteractReportOnUserAction();
    }

    /**
     * While the user interacts and playback is stopped, heartbeats start. Interaction that begins
     * during playback only starts heartbeats at the next pause, through
     * updateInteractReportOnPause. Ending interaction stops the ticker and reports the end whether
     * or not playback is running.
     */
    private void updateInteractReportOnUserAction() {
        MLog.d("00", "dev_user", "InteractVodPlayer.updateInteractReportOnUserAction: 开始互动？" + userInteracting + ", 正在播放？" + isPlaying());
        // 互动
        if (userInteracting && !isPlaying()) {
            interactTicker.start();
        }

        // 不互动
        if (!userInteracting) {
            interactTicker.stop();
            reporter.reportInteractEnd();
        }
    }

    private void updateInteractReportOnPause() {
        MLog.d("00", "dev_user", "InteractVodPlayer.updateInteractReportOnPause: 开始互动？" + userInteracting + ", 正在播放？" + isPlaying());
        if (userInteracting && !isPlaying()) {
            interactTicker.start();
        }
    }

    protected void initView() {
        // 播放时的屏幕常亮由开始/完成监听控制
        setScreenOnWhilePlaying(false);
        setReportParams(reportParams);
        setBackgroundColor(Color.TRANSPARENT);
        configVideoView();
        setPlayerListeners();
    }

    private void endBuffering(int type, long bufferDuration) {
        if (reporter != null) {
            reporter.setBufferDuration(bufferDuration);
            reporter.onEndBuffer(type);
        }
    }

    /**
     * Reports completion only if a playback is still open, then releases the keep-screen-on taken
     * in onStart.
     */
    public void onStopPlayback() {
        reportCompletionOnce();
        if (context instanceof Activity) {
            ScreenUtil.quitKeepScreenOn((Activity) context);
        }
    }

    /** Reports completion only for a playback still in progress, then marks it complete. */
    private void reportCompletionOnce() {
        if (!isComplete) {
            if (mPlayerTick != null) {
                mPlayerTick.stop();
            }
            if (reporter != null) {
                reporter.onPlayCompletion();
            }
            isComplete = true;
        }
    }

    /**
     * The URL host becomes the report's cdnip; a malformed URL is logged and leaves the previous
     * cdnip in place.
     */
    public void startCdnQualityReport(String url) {
        // setCdnip
        try {
            URL myURL = new URL(url);
            String host = myURL.getHost();
            reportParams.setCdnip(host);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // cdnQualityReport
        reportCompletionOnce();
        if (cdnQualityReport != null && cdnQualityReport.isHasStart()) {
            cdnQualityReport.stop("", false);
        }
        cdnQualityReport = new CdnQualityReport(url, false, 0, currentDefinition, "", "", "4");
        cdnQualityReport.setReportUrl("https://play-log.example/info.php");

        if (reporter != null) {
            // Seeds the reporter with the last cpn and cpid held by the ReportParamsManager
            // singleton, then saves a play record for the new video.
            reporter.setFpn(ReportParamsManager.getInstance().lastCpn);
            reporter.setFpid(ReportParamsManager.getInstance().lastCpid);
            reporter.setVideoView(this);
            reporter.setCurrentVideoId(videoId);
            reporter.savePlayRecord();
        }
    }

    @Override
    public void resetVideoPath(String url, IP2pTask ip2pTask, String clipId) {
        super.resetVideoPath(url, ip2pTask, clipId);
        // videoPath changes only after reporting restarts, so first-frame and error callbacks
        // carry the new url from then on.
        startCdnQualityReport(url);
        videoPath = url;
    }

    /**
     * Hardware decoding is used only when play mode is 0 and the decode setting is not soft; any
     * other play mode forces software decoding.
     */
    private void configVideoView() {
        if (MeSettingConfig.getPlayMode() == 0) {
            if (BackDoorConfig.decodeType == BackDoorConfig.Decode.MODE_SOFT) {
                setPlayerHardwareMode(false);
            } else {
                setPlayerHardwareMode(true);
            }
        } else {
            setPlayerHardwareMode(false);
        }

        // 关闭debug 模式
        setPlayerDebug(false);

        // Settings are in seconds, and 0 falls back to 10000 ms (3 minutes for the buffer
        // timeout). For example, an open timeout of 5 gives 5000 ms.
        int OpenTimeOut = PlayerUtil.getOpen_timeout() * 1000;
        int RWTimeout = PlayerUtil.getRw_timeout() * 1000;
        int bufferTimeout = PlayerUtil.getBuffer_timeout() * 1000;

        int FBufferTimeout = bufferTimeout;
        int FOpenTimeout = 10000;
        int FRWTimeout = 10000;
        if (OpenTimeOut != 0) {
            FOpenTimeout = OpenTimeOut;
        }
        if (RWTimeout != 0) {
            FRWTimeout = RWTimeout;
        }
        if (bufferTimeout == 0) {
            FBufferTimeout = 3 * 60 * 1000;
        }
        setTimeout(FOpenTimeout, FRWTimeout);
        setBufferTimeout(FBufferTimeout);

        // Interaction heartbeats fire once per second while running, passing the ticker's duration
        // to the reporter.
        interactTicker = new ExTicker(1000);
        interactTicker.setCallback(new ExTicker.onTickListener() {
            @Override
            public void onTick(int duration) {
                if (reporter != null) {
                    reporter.reportInteractHeartBeat(duration);
                }
            }
        });

        // Each one-second tick passes the current position, the tick duration and the ticker's
        // tick time to the reporter.
        mPlayerTick = new ExTicker(1000);
        mPlayerTick.setCallback(new ExTicker.onTickListener() {
            @Override
            public void onTick(int duration) {
                if (reporter != null) {
                    reporter.onTick(getCurrentPosition(), duration, mPlayerTick.getTickTime());
                }
            }
        });
    }

    private void setPlayerListeners() {
        setOnPauseListener(new IVideoView.OnPauseListener() {
            @Override
            public void onPause() {
                // cdnQualityReport is not null-checked here, so a pause before the first
                // resetVideoPath would fail.
                if (cdnQualityReport.isHasStart()) {
                    cdnQualityReport.stop("", false);
                }

                positiveMutual.onVideoPause();
                if (reporter != null) {
                    reporter.savePlayRecord();
                }
                if (mPlayerTick != null) {
                    mPlayerTick.pause();
                }

                // Runs last, after play ticking has paused, so a pause during interaction switches
                // over to interaction heartbeats.
                updateInteractReportOnPause();
            }
        });
        setOnInfoListener(mInfoListener);
        setOnStartListener(new IVideoView.OnStartListener() {
            @Override
            public void onStart() {
                // Playback is open again, so a later stop or url switch will report completion,
                // and interaction heartbeats end.
                isComplete = false;
                interactTicker.stop();
                cdnQualityReport.play(false);
                positiveMutual.onVideoStart();
                if (context instanceof Activity) {
                    ScreenUtil.keepScreenOn((Activity) context);
                }
                if (reporter != null) {
                    // A tick count of 0 marks a new playback, which is reported as a start and
                    // ticks from zero; otherwise ticking resumes where the pause left it.
                    if (mPlayerTick.getTickCount() == 0) {
                        reporter.onStart();
                        mPlayerTick.start();
                    } else {
                        mPlayerTick.resume();
                    }
                }
            }
        });
        setOnCompletionListener(new IVideoView.OnCompletionListener() {
            @Override
            public void onCompletion(int tick, int JUMP_DURA) {
                // Marks completion first so reportCompletionOnce skips this playback if a stop or
                // url switch follows.
                isComplete = true;
                positiveMutual.onVideoComplete();
                if (mPlayerTick != null) {
                    mPlayerTick.stop();
                }
                if (reporter != null) {
                    reporter.onPlayCompletion();
                }
                if (cdnQualityReport != null && cdnQualityReport.isHasStart()) {
                    cdnQualityReport.stop("", false);
                }
                if (context instanceof Activity) {
                    ScreenUtil.quitKeepScreenOn((Activity) context);
                }
            }
        });
        setOnErrorListener(new IVideoView.OnErrorListener() {
            @Override
            public boolean onError(int what, int extra) {
                onPlayerError(what, extra);
                // The error code string is 9, what and extra joined by dots; for example, what 1
                // and extra -5 give "9.1.-5".
                cdnQualityReport.error("9" + "." + what + "." + extra, false);
                return true;
            }
        });
    }

    private void onPlayerError(int what, int extra) {
        if (playerCallback != null) {
            playerCallback.onPlayError(videoPath, what, extra);
        }
    }

    /**
     * Stops both tickers, drops keep-screen-on, reports completion and closes any running CDN
     * report.
     */
    public void onDestory() {
        if (mPlayerTick != null) {
            mPlayerTick.stop();
        }
        if (interactTicker != null) {
            interactTicker.stop();
        }
        if (context instanceof Activity) {
            ScreenUtil.quitKeepScreenOn((Activity) context);
        }
        if (reporter != null) {
            reporter.onPlayCompletion();
        }
        if (cdnQualityReport != null && cdnQualityReport.isHasStart()) {
            cdnQualityReport.stop("", false);
        }

    }

    public void setPositiveMutual(PositiveMutual positiveMutual) {
        this.positiveMutual = positiveMutual;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
        reportParams.setVid(this.videoId);
    }

    /**
     * A null branch id sends the main video id as vid, while the reporter still receives the null.
     */
    public void setBranchVideoId(String videoId) {
        reporter.setBranchVideoId(videoId);
        if (videoId == null) {
            reportParams.setVid(this.videoId);
        } else {
            reportParams.setVid(videoId);
        }
    }

    public void setCurrentDefinition(int currentDefinition) {
        this.currentDefinition = currentDefinition;
        reporter.setCurrentVideoDefinition(currentDefinition);
    }

    public void setAuthData(InteractVodAuthResponse.DataBean data) {
        reporter.setAuthData(data);
    }

    public void setFullScreen(boolean fullScreen) {
        reporter.setFullScreen(fullScreen);
    }

    public void setCurrentCdnUrl(String url) {
        reporter.setPlayUrl(url);
    }

    public void generatePlaySUUID() {
        reporter.generatePlaySUUID();
    }

    /**
     * This class calls only onFirstFrame, from info code 900, and onPlayError, from the error
     * listener, both with the current videoPath.
     */
    public interface PlayerCallback2 {
        void onFirstFrame(String videoPath);

        void onPlayError(String videoPath, int what, int extra);

        boolean canInteract();

        void requestCreditsToast();
    }

}
