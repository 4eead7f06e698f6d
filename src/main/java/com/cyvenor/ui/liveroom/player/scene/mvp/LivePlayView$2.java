/*
 * Listens to the two buttons of an exception dialog. The right button opens url in another app
 * through CommonUtil.jumThirdApp and then dismisses the dialog; the left button only dismisses it.
 * Each public handler builds an AspectJ join point from its own static part, wraps it in a closure
 * and hands the closure to LibTryCatchRuntimeAspect. The closure's run calls the matching run
 * method, which goes through MainAppAspect's catching wrapper to the do method. ajc$tjp_0 belongs
 * to the right button and ajc$tjp_1 to the left, and each handler must use its own.
 */
package com.cyvenor.ui.liveroom.player.scene.mvp;

import android.app.Activity;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;

class LivePlayView$2 extends CommonExceptionDialog.OnButtonClickedListener {
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0 = null;
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_1 = null;
    /**
     * Context handed to CommonUtil.jumThirdApp together with url.
     */
    final Activity activity;
    /**
     * The dialog that both buttons dismiss; it comes from the last constructor argument, not from
     * the one given to super.
     */
    final CommonExceptionDialog exceptionDialog;
    final LivePlayView playView;
    final String url;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("LivePlayView.java", LivePlayView$2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onRightButtonClicked", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView$2", "", "", "",
                "void"), 1450);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onLeftButtonClicked", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView$2", "", "", "",
                "void"), 1457);
    }

    LivePlayView$2(LivePlayView livePlayView, CommonExceptionDialog commonExceptionDialog, Activity activity, String url, CommonExceptionDialog commonExceptionDialog2) {
        super(commonExceptionDialog);
        this.playView = livePlayView;
        this.activity = activity;
        this.url = url;
        this.exceptionDialog = commonExceptionDialog2;
    }

    static final void runRightButtonClicked(LivePlayView$2 ajc$this, org.aspectj.lang.JoinPoint joinPoint) {
        // The join point doubles as the ProceedingJoinPoint argument; the do methods take it but
        // never read it.
        onRightButtonClickedWithCatch(ajc$this, joinPoint, MainAppAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    static final void runLeftButtonClicked(LivePlayView$2 ajc$this, org.aspectj.lang.JoinPoint joinPoint) {
        onLeftButtonClickedWithCatch(ajc$this, joinPoint, MainAppAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    private static final Object onRightButtonClickedWithCatch(LivePlayView$2 ajc$this, org.aspectj.lang.JoinPoint joinPoint, MainAppAspect ajc$aspectInstance, org.aspectj.lang.ProceedingJoinPoint ajc$aroundClosure) {
        // Overseas builds and the debug channel let an error escape to onRightButtonClicked, which
        // rethrows it; other builds catch it, log it and report it with the activity stack.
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

    private static final Object onLeftButtonClickedWithCatch(LivePlayView$2 ajc$this, org.aspectj.lang.JoinPoint joinPoint, MainAppAspect ajc$aspectInstance, org.aspectj.lang.ProceedingJoinPoint ajc$aroundClosure) {
        // Same choice as for the right button: only builds that are neither overseas nor on the
        // debug channel swallow and report the error.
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
            // The closure receives {this, joinPoint}, the order LoadMoreClosure.run casts back;
            // any throwable the aspect lets through is rethrown unchanged below.
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new LoadMoreClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private static final void doRightButtonClicked(LivePlayView$2 ajc$this, org.aspectj.lang.JoinPoint joinPoint) {
        // The app jump comes before the dismiss, so if jumThirdApp throws, the dialog stays open;
        // in catching builds the error is only reported.
        CommonUtil.jumThirdApp(ajc$this.activity, ajc$this.url);
        UserInterfaceHelper.dismiss(ajc$this.exceptionDialog);
    }

    @Override
    @WithTryCatchRuntime
    public void onLeftButtonClicked() {
        try {
            org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_1, this, this);
            Object[] args = new Object[]{this, joinPoint};
            // The left button uses ajc$tjp_1 and ScrollToPosClosure, mirroring the right-button
            // path.
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new ScrollToPosClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private static final void doLeftButtonClicked(LivePlayView$2 ajc$this, org.aspectj.lang.JoinPoint joinPoint) {
        // Dismisses without opening anything; exceptionDialog is the same field that the right
        // button dismisses.
        UserInterfaceHelper.dismiss(ajc$this.exceptionDialog);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast throws the same throwable, checked or not, without wrapping it.
        throw (T) thrown;
    }

    /** Runs onRightButtonClicked's body for the crash-handler aspect ({listener, joinPoint}). */
    static final class LoadMoreClosure extends org.aspectj.runtime.internal.AroundClosure {
        LoadMoreClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            // State comes from the array captured at construction; the args parameter is ignored,
            // and null is returned because the handler is void.
            Object[] state = this.state;
            runRightButtonClicked((LivePlayView$2) state[0], (org.aspectj.lang.JoinPoint) state[1]);
            return null;
        }
    }

    /** Runs onLeftButtonClicked's body for the crash-handler aspect ({listener, joinPoint}). */
    static final class ScrollToPosClosure extends org.aspectj.runtime.internal.AroundClosure {
        ScrollToPosClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            runLeftButtonClicked((LivePlayView$2) state[0], (org.aspectj.lang.JoinPoint) state[1]);
            return null;
        }
    }
}
