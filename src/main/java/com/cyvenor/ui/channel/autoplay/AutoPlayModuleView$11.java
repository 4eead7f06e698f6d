/*
 * Handles the player's pause callback for the outer AutoPlayModuleView and tells its playCallback,
 * if one is set, that playback paused. onPause builds a join point and hands a closure of {this,
 * joinPoint} to LibTryCatchRuntimeAspect. invokeOnPause routes the call through onPauseAdvice,
 * which chooses, from the build region and channel, whether a failure propagates or is reported.
 * onPauseBody is the only step that acts on the outer view. Unlike the start listener, pausing
 * never touches the float layer.
 */
package com.cyvenor.ui.channel.autoplay;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.player.interfaces.PlayerListener;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AutoPlayModuleView$11 implements PlayerListener.OnPauseListener {
    /**
     * Built once in the static initializer through ajc$preClinit and shared by every onPause call,
     * so creating a join point costs no new signature lookup.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final AutoPlayModuleView this$0;

    private static void ajc$preClinit() {
        Factory factory = new Factory("AutoPlayModuleView.java", AutoPlayModuleView$11.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPause", "com.cyvenor.ui.channel.autoplay.AutoPlayModuleView$11", "", "", "", "void"), 652);
    }

    static {
        ajc$preClinit();
    }

    AutoPlayModuleView$11(AutoPlayModuleView this$0) {
        this.this$0 = this$0;
    }

    @Override
    @WithTryCatchRuntime
    public void onPause() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] objArr = {this, joinPoint};
            // Any outcome of the closure is discarded, because onPause returns nothing.
            aspect.excuteWithTryCatch(new OnPauseAjcClosure(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Checked exceptions escape unchanged through rethrow$ rather than being wrapped.
            throw rethrow$(undeclared$);
        }
    }

    static final void invokeOnPause(AutoPlayModuleView$11 listener, JoinPoint joinPoint) throws Throwable {
        onPauseAdvice(listener, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Outside overseas and debug builds, errors from the body are reported instead of thrown.
    private static final Object onPauseAdvice(AutoPlayModuleView$11 listener, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        // Overseas builds and the "debug" channel let the body's exceptions propagate; every other
        // channel prints and reports them, and onPause then returns normally.
        if (AppBaseInfoUtil.isOverSea()) {
            onPauseBody(listener, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            onPauseBody(listener, proceedingJoinPoint);
        } else {
            try {
                onPauseBody(listener, proceedingJoinPoint);
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final void onPauseBody(AutoPlayModuleView$11 listener, JoinPoint joinPoint) throws Throwable {
        // With no playCallback set, a pause has no effect at all.
        if (listener.this$0.playCallback != null) {
            listener.this$0.playCallback.onPause();
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Throws the given Throwable as an unchecked type parameter; it never returns, and its
        // return type exists only for throw rethrow$(...) at call sites.
        throw (T) thrown;
    }
}
