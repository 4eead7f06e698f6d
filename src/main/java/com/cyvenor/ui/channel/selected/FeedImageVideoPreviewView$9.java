/*
 * Reacts to playback starting: keeps the screen on, switches the play-state view, sets up or
 * resumes reporting, marks the view as started and playing, hides the cover and error view, and
 * refreshes the controls and collect state. A tick count of zero marks the first start, which
 * builds a PlayReporter from the report data, referrer values from ReportParamsManager, the
 * player, the channel info, auth data, URL info and auto-play flag, then starts the ticker. The
 * tick listener later feeds that reporter. onStart runs the handler through
 * LibTryCatchRuntimeAspect and applyMainAppAspect, like the other player listeners.
 */
package com.cyvenor.ui.channel.selected;

import android.app.Activity;
import android.view.View;

import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.media.widget.IVideoView;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.utils.PlayReporter;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FeedImageVideoPreviewView$9 implements IVideoView.OnStartListener {
    /**
     * Static description of the onStart join point, set once by the static block and reused by
     * every onStart call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final FeedImageVideoPreviewView view;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("FeedImageVideoPreviewView.java",
                FeedImageVideoPreviewView$9.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onStart", "com.cyvenor.ui.channel.selected.FeedImageVideoPreviewView$9", "", "", "", "void"),
                965);
    }

    static final void runWithMainAppAspect(FeedImageVideoPreviewView$9 listener, JoinPoint joinPoint) throws Throwable {
        // Fetches the MainAppAspect instance and passes the same join point both as given and as a
        // ProceedingJoinPoint.
        applyMainAppAspect(listener, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object applyMainAppAspect(FeedImageVideoPreviewView$9 listener, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        // Overseas and debug builds let exceptions through; other builds report them and go on.
        if (AppBaseInfoUtil.isOverSea()) {
            handleStart(listener, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleStart(listener, proceedingJoinPoint);
        } else {
            try {
                handleStart(listener, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        // The handler produces no value, so the result is always null.
        return null;
    }

    FeedImageVideoPreviewView$9(FeedImageVideoPreviewView this$0) {
        this.view = this$0;
    }

    private static final void handleStart(FeedImageVideoPreviewView$9 listener, JoinPoint joinPoint) throws Throwable {
        // keepScreenOn needs an Activity; with any other context the screen setting is skipped and
        // the rest still runs.
        if (listener.view.getContext() instanceof Activity) {
            ScreenUtil.keepScreenOn((Activity) listener.view.getContext());
        }
        listener.view.playStateView.play(false);
        // The first start creates the reporter; later starts only resume the ticker.
        if (listener.view.mPlayerTick.getTickCount() == 0) {
            // Without reportData the reporter gets an empty cpn and a null data object.
            listener.view.playReporter = new PlayReporter(listener.view.reportData == null ? "" : listener.view.reportData.cpn,
                    listener.view.reportData);
            listener.view.playReporter.setMustReportBig(true);
            listener.view.playReporter.setFpn(ReportParamsManager.getInstance().lastCpn);
            listener.view.playReporter.setFpid(ReportParamsManager.getInstance().lastCpid);
            listener.view.playReporter.bindPlayer(listener.view.player);
            listener.view.playReporter.setCurrentVideoId(listener.view.channelInfo.videoId);
            listener.view.playReporter.setChannelFpa(listener.view.channelInfo.moduleId);
            listener.view.playReporter.setVideoUrlData(listener.view.mAuthDataEntity);
            listener.view.playReporter.setCurrentVideoUrlInfo(listener.view.currentUrlInfo);
            listener.view.playReporter.setRealVideo(listener.view.videoUrl);
            listener.view.playReporter.setAutoPlay(listener.view.mAutoPlay);
            // Every setter runs before onStart, so the reporter is fully configured when the start
            // is reported.
            listener.view.playReporter.onStart();
            // The ticker starts only after the reporter exists, so the first tick already reaches
            // playReporter.
            listener.view.mPlayerTick.start();
        } else {
            // A later start keeps the existing reporter and only resumes the ticker, so its tick
            // count is not reset.
            listener.view.mPlayerTick.resume();
        }
        listener.view.hasStart = true;
        listener.view.isPlaying = true;
        // These state fields are set after reporting is in place and before the controls are
        // refreshed, so refreshControlVisible sees the playing state.
        listener.view.mState = 1;
        // The cover is removed from layout (GONE), so the video shows.
        listener.view.coverView.setVisibility(View.GONE);
        listener.view.refreshControlVisible();
        // Collect state is checked and its display refreshed on every start, not only the first.
        listener.view.checkVideoAddedCollect();
        listener.view.updateCollectStatus();
        listener.view.hideErrorView();
    }

    @Override
    @WithTryCatchRuntime
    public void onStart() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            // The args array holds the listener and the join point in the order
            // runWithMainAppAspect takes them.
            aspect.excuteWithTryCatch(new OnStartClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Any Throwable that escapes is rethrown unchanged, checked or not, through the
            // generic cast in rethrow$.
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
