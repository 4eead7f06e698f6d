/*
 * Handles the two buttons of an exception dialog: the right button calls CommonUtil.jumThirdApp
 * with the captured activity and url and then dismisses the dialog, and the left button only
 * dismisses it. Each public click method builds a join point from a static part, packs this
 * listener and the join point into a closure, and hands it to
 * LibTryCatchRuntimeAspect.excuteWithTryCatch. The closure's run calls a dispatch method, which
 * calls the matching body. A body catches and reports throwables only when the build is not
 * overseas and its channel is not "debug".
 */
package com.cyvenor.ui.audioroom.player.scene.mvp;

import android.app.Activity;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AudioLivePlayView$1 extends CommonExceptionDialog.OnButtonClickedListener {
    /**
     * These stay null until the static initializer runs ajc$preClinit, which happens before either
     * click method can build a join point from them.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    final Activity activity;
    final String url;
    final CommonExceptionDialog val$exceptionDialog;
    final AudioLivePlayView this$0;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("AudioLivePlayView.java", AudioLivePlayView$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onRightButtonClicked", "com.cyvenor.ui.audioroom.player.scene.mvp.AudioLivePlayView$1", "", "", "", "void"), 1297);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onLeftButtonClicked", "com.cyvenor.ui.audioroom.player.scene.mvp.AudioLivePlayView$1", "", "", "", "void"), 1304);
    }

    static final void dispatchRightButton$advice(AudioLivePlayView$1 thiz, JoinPoint joinPoint) {
        onRightButtonClicked_aroundBody0(thiz, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void dispatchLeftButton$advice(AudioLivePlayView$1 thiz, JoinPoint joinPoint) {
        onLeftButtonClicked_aroundBody2(thiz, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Always returns null. Both paths call jumThirdApp first and dismiss second, so if jumThirdApp
     * throws, the dialog stays open.
     */
    private static final Object onRightButtonClicked_aroundBody0(AudioLivePlayView$1 this$1, JoinPoint joinPoint, MainAppAspect aspectOf, ProceedingJoinPoint ajc$aroundClosure) {
        if (!AppBaseInfoUtil.isOverSea()) {
            String channel = AppBaseInfoUtil.getChannel();
            // Calling equals on the literal means a null channel counts as not "debug" and takes
            // the guarded path.
            if (!"debug".equals(channel)) {
                try {
                    CommonUtil.jumThirdApp(this$1.activity, this$1.url);
                    UserInterfaceHelper.dismiss(this$1.val$exceptionDialog);
                    return null;
                } catch (Throwable th) {
                    th.printStackTrace();
                    CrashReporter.reportCrash("1", th, ImgoApplication.getApplicationLike().getActivityStack());
                    return null;
                }
            }
        }
        // Overseas or "debug" builds reach this unguarded copy, so any throwable propagates to the
        // caller.
        CommonUtil.jumThirdApp(this$1.activity, this$1.url);
        UserInterfaceHelper.dismiss(this$1.val$exceptionDialog);
        return null;
    }

    private static final Object onLeftButtonClicked_aroundBody2(AudioLivePlayView$1 this$1, JoinPoint joinPoint, MainAppAspect aspectOf, ProceedingJoinPoint ajc$aroundClosure) {
        if (!AppBaseInfoUtil.isOverSea()) {
            String channel = AppBaseInfoUtil.getChannel();
            if (!"debug".equals(channel)) {
                try {
                    UserInterfaceHelper.dismiss(this$1.val$exceptionDialog);
                    return null;
                } catch (Throwable th) {
                    th.printStackTrace();
                    CrashReporter.reportCrash("1", th, ImgoApplication.getApplicationLike().getActivityStack());
                    return null;
                }
            }
        }
        UserInterfaceHelper.dismiss(this$1.val$exceptionDialog);
        return null;
    }

    /**
     * The first dialog goes only to the superclass constructor; the last one is stored in
     * val$exceptionDialog, and that is the one both bodies dismiss.
     */
    AudioLivePlayView$1(AudioLivePlayView audioLivePlayView, CommonExceptionDialog dialog, Activity paramActivity, String paramString, CommonExceptionDialog commonExceptionDialog) {
        super(dialog);
        this.this$0 = audioLivePlayView;
        this.activity = paramActivity;
        this.url = paramString;
        this.val$exceptionDialog = commonExceptionDialog;
    }

    @Override
    @WithTryCatchRuntime
    public void onRightButtonClicked() {
        try {
            // The args order, this listener and then the join point, must match the indexes
            // AjcClosure5.run reads from its state.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new AjcClosure5(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onLeftButtonClicked() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Throws any Throwable unwrapped. T is inferred as an unchecked type at the call site, so
     * checked exceptions escape without a throws clause, and the return type only lets callers
     * write throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** Runs onRightButtonClicked's body for the crash-handler aspect. */
    static final class AjcClosure5 extends org.aspectj.runtime.internal.AroundClosure {
        AjcClosure5(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            // state[0] is this listener and state[1] the join point, in the order set by
            // onRightButtonClicked.
            Object[] state = this.state;
            dispatchRightButton$advice((AudioLivePlayView$1) state[0], (org.aspectj.lang.JoinPoint) state[1]);
            return null;
        }
    }

    /** Runs onLeftButtonClicked's body for the crash-handler aspect. */
    static final class AjcClosure3 extends org.aspectj.runtime.internal.AroundClosure {
        AjcClosure3(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            dispatchLeftButton$advice((AudioLivePlayView$1) state[0], (org.aspectj.lang.JoinPoint) state[1]);
            return null;
        }
    }
}
