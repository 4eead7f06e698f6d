/*
 * Listens to the buttons of an ad's download dialog. The right button starts an APK download of
 * url under adUUID and then dismisses the owning view's mDownloadDialog. The left button reports a
 * user-cancelled-download conversion for adUUID and dismisses the same dialog. Both handlers
 * follow one AspectJ path: a join point built from the handler's own static part goes with the
 * listener into a closure, and LibTryCatchRuntimeAspect runs that closure. The closure's run calls
 * the run method, which reaches the do method through MainAppAspect's catching wrapper.
 */
package com.cyvenor.ui.liveroom.player.scene.mvp;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.teltenix.reporter.ConvertionReporter;
import com.teltenix.reporter.ConvertionType;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.offline.apkDownload.ApkDownloaderManager;
import com.cyvenor.ui.ImgoApplication;

class LivePlayView$3 extends CommonExceptionDialog.OnButtonClickedListener {
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0 = null;
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_1 = null;
    final LivePlayView playView;
    /**
     * Ad identifier passed both to the download manager and to the cancel report.
     */
    final String adUUID;
    final String url;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("LivePlayView.java", LivePlayView$3.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onRightButtonClicked", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView$3", "", "", "",
                "void"), 1505);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onLeftButtonClicked", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView$3", "", "", "",
                "void"), 1514);
    }

    LivePlayView$3(LivePlayView livePlayView, CommonExceptionDialog commonExceptionDialog, String url, String adUUID) {
        // The dialog given to super is not stored; the handlers dismiss playView.mDownloadDialog
        // instead.
        super(commonExceptionDialog);
        this.playView = livePlayView;
        this.url = url;
        this.adUUID = adUUID;
    }

    static final void runRightButtonClicked(LivePlayView$3 ajc$this, org.aspectj.lang.JoinPoint joinPoint) {
        // The join point is also passed as the ProceedingJoinPoint argument, which the do methods
        // accept without reading.
        onRightButtonClickedWithCatch(ajc$this, joinPoint, MainAppAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    static final void runLeftButtonClicked(LivePlayView$3 ajc$this, org.aspectj.lang.JoinPoint joinPoint) {
        onLeftButtonClickedWithCatch(ajc$this, joinPoint, MainAppAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    private static final Object onRightButtonClickedWithCatch(LivePlayView$3 ajc$this, org.aspectj.lang.JoinPoint joinPoint, MainAppAspect ajc$aspectInstance, org.aspectj.lang.ProceedingJoinPoint ajc$aroundClosure) {
        // Overseas builds and the debug channel let an error escape to onRightButtonClicked to be
        // rethrown; other builds log it and report it with the activity stack.
        if (AppBaseInfoUtil.isOverSea()) {
            doRightButtonClicked(ajc$this, ajc$aroundClosure);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doRightButtonClicked(ajc$this, ajc$aroundClosure);
        } else {
            try {
                doRightButtonClicked(ajc$this, ajc$aroundClosure);
            } catch (Throwable t) {
                Throwable th = t;
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object onLeftButtonClickedWithCatch(LivePlayView$3 ajc$this, org.aspectj.lang.JoinPoint joinPoint, MainAppAspect ajc$aspectInstance, org.aspectj.lang.ProceedingJoinPoint ajc$aroundClosure) {
        // Same build split as for the right button; a caught error skips whatever remains of
        // doLeftButtonClicked.
        if (AppBaseInfoUtil.isOverSea()) {
            doLeftButtonClicked(ajc$this, ajc$aroundClosure);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doLeftButtonClicked(ajc$this, ajc$aroundClosure);
        } else {
            try {
                doLeftButtonClicked(ajc$this, ajc$aroundClosure);
            } catch (Throwable t) {
                Throwable th = t;
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    @Override
    @WithTryCatchRuntime
    public void onRightButtonClicked() {
        try {
            org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_0, this, this);
            Object[] args = new Object[]{this, joinPoint};
            // {this, joinPoint} is the order StartDownloadClosure.run casts back; a throwable the
            // aspect lets through is rethrown below.
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new StartDownloadClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private static final void doRightButtonClicked(LivePlayView$3 ajc$this, org.aspectj.lang.JoinPoint joinPoint) {
        // With a null url no download starts, yet the dialog is still dismissed, so the click
        // closes it with neither a download nor a cancel report.
        if (ajc$this.url != null) {
            // Uses the owning view's mContext, while the cancel report uses the application
            // context.
            ApkDownloaderManager.getInstance().startApkDownload(ajc$this.playView.mContext, ajc$this.adUUID, ajc$this.url);
        }
        // If startApkDownload throws, this dismiss is skipped and the dialog stays open; catching
        // builds only report the error.
        UserInterfaceHelper.dismiss(ajc$this.playView.mDownloadDialog);
    }

    @Override
    @WithTryCatchRuntime
    public void onLeftButtonClicked() {
        try {
            org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_1, this, this);
            Object[] args = new Object[]{this, joinPoint};
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new IsViewFromObjectClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private static final void doLeftButtonClicked(LivePlayView$3 ajc$this, org.aspectj.lang.JoinPoint joinPoint) {
        // The report is sent before the dismiss, so a failing report leaves the dialog open; its
        // last two arguments are null.
        ConvertionReporter.getInstance().report(ImgoApplication.getContext(), ajc$this.adUUID, ConvertionType.CONVERTION_TYPE_USER_CANCEL_DOWNLOAD, null, null);
        UserInterfaceHelper.dismiss(ajc$this.playView.mDownloadDialog);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the same throwable leaves unchanged even when it is
        // checked.
        throw (T) thrown;
    }

    /** Runs onRightButtonClicked's body for the crash-handler aspect ({listener, joinPoint}). */
    static final class StartDownloadClosure extends org.aspectj.runtime.internal.AroundClosure {
        StartDownloadClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            // Reads the listener and join point from the captured state; args is ignored, and null
            // is returned for the void handler.
            Object[] state = this.state;
            runRightButtonClicked((LivePlayView$3) state[0], (org.aspectj.lang.JoinPoint) state[1]);
            return null;
        }
    }

    /** Runs onLeftButtonClicked's body for the crash-handler aspect ({listener, joinPoint}). */
    static final class IsViewFromObjectClosure extends org.aspectj.runtime.internal.AroundClosure {
        IsViewFromObjectClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            // Same as StartDownloadClosure.run, but reaches the left-button path.
            Object[] state = this.state;
            runLeftButtonClicked((LivePlayView$3) state[0], (org.aspectj.lang.JoinPoint) state[1]);
            return null;
        }
    }
}
