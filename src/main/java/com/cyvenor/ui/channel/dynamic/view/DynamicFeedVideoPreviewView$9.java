/*
 * Start listener for the preview's video view that switches the outer view into the playing state
 * each time the player starts. On the first start, detected by a tick count of zero, it builds a
 * PlayReporter from the view's report data, auth entity, route and URL. Those values come from the
 * earlier source and real-URL steps; once the reporter is built, the ticker starts. Later starts
 * only resume the ticker. It then sets hasStart, isPlaying and mState, hides the cover and error
 * views, and refreshes the controls and collect state. onStart passes through
 * LibTryCatchRuntimeAspect and MainAppAspect before onStartBody runs.
 */
package com.cyvenor.ui.channel.dynamic.view;

import android.app.Activity;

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

class DynamicFeedVideoPreviewView$9 implements IVideoView.OnStartListener {
    /**
     * Join-point description for onStart, created once when the class loads.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final DynamicFeedVideoPreviewView this$0;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("DynamicFeedVideoPreviewView.java", DynamicFeedVideoPreviewView$9.class);
        // Records onStart as a public, no-argument void method of this class.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onStart", "com.cyvenor.ui.channel.dynamic.view.DynamicFeedVideoPreviewView$9", "", "", "", "void"), 963);
    }

    static final void runAdvised(DynamicFeedVideoPreviewView$9 callback, JoinPoint joinPoint) throws Throwable {
        aroundAdvice(callback, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the body directly overseas and on debug builds; elsewhere crashes are caught and reported.
    private static final Object aroundAdvice(DynamicFeedVideoPreviewView$9 callback, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        // On overseas and debug-channel builds, exceptions from the body propagate to the caller.
        if (AppBaseInfoUtil.isOverSea()) {
            onStartBody(callback, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            onStartBody(callback, proceedingJoinPoint);
        } else {
            try {
                onStartBody(callback, proceedingJoinPoint);
            } catch (Throwable throwable) {
                // Other builds swallow the throwable after printing and reporting it, so the
                // statements after the failing one in onStartBody are skipped.
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    DynamicFeedVideoPreviewView$9(DynamicFeedVideoPreviewView this$0) {
        this.this$0 = this$0;
    }

    private static final void onStartBody(DynamicFeedVideoPreviewView$9 callback, JoinPoint joinPoint) throws Throwable {
        // Keeping the screen on needs an Activity; any other context skips this step.
        if (callback.this$0.getContext() instanceof Activity) {
            ScreenUtil.keepScreenOn((Activity) callback.this$0.getContext());
        }
        callback.this$0.playButton.play(false);
        // First start creates the play reporter; later starts only resume the ticker.
        if (callback.this$0.mPlayerTick.getTickCount() == 0) {
            // A null reportData gives an empty cpn and a null data argument.
            callback.this$0.playReporter = new PlayReporter(callback.this$0.reportData == null ? "" : callback.this$0.reportData.cpn,
                    callback.this$0.reportData);
            callback.this$0.playReporter.setMustReportBig(true);
            // The previous page's cpn and cpid from ReportParamsManager are passed as fpn and
            // fpid.
            callback.this$0.playReporter.setFpn(ReportParamsManager.getInstance().lastCpn);
            callback.this$0.playReporter.setFpid(ReportParamsManager.getInstance().lastCpid);
            callback.this$0.playReporter.setVideoView(callback.this$0.videoView);
            callback.this$0.playReporter.setCurrentVideoId(callback.this$0.videoInfo.videoId);
            callback.this$0.playReporter.setChannelFpa(callback.this$0.videoInfo.moduleId);
            // These values are written by the source and real-URL callbacks, so those must have
            // run before the first start.
            callback.this$0.playReporter.setVideoUrlData(callback.this$0.mAuthDataEntity);
            callback.this$0.playReporter.setCurrentVideoUrlInfo(callback.this$0.currentRouteInfo);
            callback.this$0.playReporter.setRealVideo(callback.this$0.videoUrl);
            callback.this$0.playReporter.setAutoPlay(callback.this$0.mAutoPlay);
            callback.this$0.playReporter.onStart();
            // Later starts take the resume branch only once the tick count is nonzero.
            callback.this$0.mPlayerTick.start();
        } else {
            callback.this$0.mPlayerTick.resume();
        }
        callback.this$0.hasStart = true;
        callback.this$0.isPlaying = true;
        callback.this$0.mState = 1;
        // 8 is View.GONE, which hides the cover now that playback has begun.
        callback.this$0.coverView.setVisibility(8);
        callback.this$0.refreshControlVisible();
        // The collect state is checked and redrawn on every start, not only the first.
        callback.this$0.checkVideoAddedCollect();
        callback.this$0.updateCollectStatus();
        callback.this$0.hideErrorView();
    }

    @Override // com.rallerel.media.widget.IVideoView.OnStartListener
    @WithTryCatchRuntime
    public void onStart() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
            LibTryCatchRuntimeAspect aspectOf = LibTryCatchRuntimeAspect.aspectOf();
            Object[] objArr = {this, joinPoint};
            // The body runs through the aspect closure rather than inline; 69648 is passed
            // unchanged to linkClosureAndJoinPoint.
            aspectOf.excuteWithTryCatch(new StartClosure(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The method always throws, so the returned RuntimeException is never produced.
        throw (T) thrown;
    }
}
