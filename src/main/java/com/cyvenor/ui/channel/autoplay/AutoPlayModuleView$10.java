/*
 * Handles the player's start callback for the outer AutoPlayModuleView. onStart packs itself and a
 * join point into a closure and runs it through LibTryCatchRuntimeAspect. invokeOnStart sends the
 * call through onStartAdvice, which decides whether a failure propagates or is reported, and
 * onStartAdvice runs onStartBody. The body tells the outer view's playCallback that playback
 * started and hides the float layer once the player is past its first frame. Every piece of state
 * read here belongs to the outer view; this listener holds only the reference to it.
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

class AutoPlayModuleView$10 implements PlayerListener.OnStartListener {
    /**
     * Static description of the onStart execution point. ajc$preClinit fills it once from the
     * static initializer, and every call to onStart reuses it when building its join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final AutoPlayModuleView this$0;

    private static void ajc$preClinit() {
        Factory factory = new Factory("AutoPlayModuleView.java", AutoPlayModuleView$10.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onStart", "com.cyvenor.ui.channel.autoplay.AutoPlayModuleView$10", "", "", "", "void"), 639);
    }

    static {
        ajc$preClinit();
    }

    AutoPlayModuleView$10(AutoPlayModuleView this$0) {
        this.this$0 = this$0;
    }

    @Override
    @WithTryCatchRuntime
    public void onStart() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            // The argument order {this, joinPoint} is the order the closure receives, so it must
            // stay in step with AjcClosure1.
            Object[] objArr = {this, joinPoint};
            aspect.excuteWithTryCatch(new AjcClosure1(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // rethrow$ lets any Throwable, checked or not, leave onStart unchanged even though the
            // interface method declares none.
            throw rethrow$(undeclared$);
        }
    }

    static final void invokeOnStart(AutoPlayModuleView$10 listener, JoinPoint joinPoint) throws Throwable {
        onStartAdvice(listener, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Outside overseas and debug builds, errors from the body are reported instead of thrown.
    private static final Object onStartAdvice(AutoPlayModuleView$10 listener, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        // On overseas builds and on the "debug" channel, a failure in the body reaches the caller;
        // only the remaining channels catch it, print it and send it to CrashReporter together
        // with the current activity stack.
        if (AppBaseInfoUtil.isOverSea()) {
            onStartBody(listener, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            onStartBody(listener, proceedingJoinPoint);
        } else {
            try {
                onStartBody(listener, proceedingJoinPoint);
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final void onStartBody(AutoPlayModuleView$10 listener, JoinPoint joinPoint) throws Throwable {
        // playCallback is optional. With none set, only the float-layer step below still runs.
        if (listener.this$0.playCallback != null) {
            listener.this$0.playCallback.onStart();
        }
        // While the player is still before its first frame, the float layer is left as it is;
        // AutoPlayModuleView$13 switches it off later, when info code 900 arrives.
        if (!listener.this$0.player.isBeforeFirstFrame()) {
            listener.this$0.switchFloatLayer(false);
        }
    }

    /**
     * The unchecked cast to T lets a checked Throwable be thrown from a method that declares none.
     * The method never returns normally; its RuntimeException return type only allows callers to
     * write throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
