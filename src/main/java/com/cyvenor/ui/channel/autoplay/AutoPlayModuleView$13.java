/*
 * Handles the player's info callback for the outer AutoPlayModuleView and reacts only to info code
 * 900, which the code logs as RENDERING_START. onInfo wraps the call, with the boxed what and
 * extra values, in a join point and a closure run by LibTryCatchRuntimeAspect, then unboxes the
 * closure's result to a boolean. invokeOnInfo goes through onInfoAdvice, which runs onInfoBody
 * either unguarded or under a catch that reports the failure. On code 900 the body notifies
 * playCallback, switches the float layer off and hides the loading view, so the first rendered
 * frame replaces the placeholder.
 */
package com.cyvenor.ui.channel.autoplay;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.player.interfaces.PlayerListener;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class AutoPlayModuleView$13 implements PlayerListener.OnInfoListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final AutoPlayModuleView this$0;

    private static void ajc$preClinit() {
        Factory factory = new Factory("AutoPlayModuleView.java", AutoPlayModuleView$13.class);
        // The signature records the parameter types int:int, the names what:extra and a boolean
        // return, matching onInfo exactly; changing onInfo's parameters means changing this too.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onInfo", "com.cyvenor.ui.channel.autoplay.AutoPlayModuleView$13", "int:int", "what:extra", "", "boolean"), 676);
    }

    static {
        ajc$preClinit();
    }

    AutoPlayModuleView$13(AutoPlayModuleView this$0) {
        this.this$0 = this$0;
    }

    @Override
    @WithTryCatchRuntime
    public boolean onInfo(int what, int extra) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, Conversions.intObject(what),
                    Conversions.intObject(extra));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            // Closure arguments go in the order {this, what, extra, joinPoint}, with the ints
            // boxed; OnInfoAjcClosure receives them in this order.
            Object[] objArr = {this, Conversions.intObject(what), Conversions.intObject(extra), joinPoint};
            // The aspect returns an Object, so the boolean is unboxed here; on the reporting path
            // that object is the null set by onInfoAdvice.
            return Conversions.booleanValue(aspect.excuteWithTryCatch(new OnInfoAjcClosure(objArr).linkClosureAndJoinPoint(69648)));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final boolean invokeOnInfo(AutoPlayModuleView$13 listener, int what, int extra, JoinPoint joinPoint) throws Throwable {
        return Conversions.booleanValue(onInfoAdvice(listener, what, extra, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    // Outside overseas and debug builds, errors from the body are reported and yield null.
    private static final Object onInfoAdvice(AutoPlayModuleView$13 listener, int what, int extra, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        Object result;
        // Overseas builds and the "debug" channel propagate body failures. Other channels report
        // them, and the result becomes null instead of a Boolean.
        if (AppBaseInfoUtil.isOverSea()) {
            result = Conversions.booleanObject(onInfoBody(listener, what, extra, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = Conversions.booleanObject(onInfoBody(listener, what, extra, proceedingJoinPoint));
        } else {
            try {
                result = Conversions.booleanObject(onInfoBody(listener, what, extra, proceedingJoinPoint));
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
                result = null;
            }
        }
        return result;
    }

    private static final boolean onInfoBody(AutoPlayModuleView$13 listener, int what, int extra, JoinPoint joinPoint) throws Throwable {
        // Only code 900 is handled. For example, onInfo(900, 0) calls onPlayStart, hides the float
        // layer and the loading view and logs the event, while onInfo(701, 0) does nothing; both
        // return false.
        if (what == 900) {
            if (listener.this$0.playCallback != null) {
                // playCallback is optional. Without it, the view's own float-layer and loading
                // changes below still happen.
                listener.this$0.playCallback.onPlayStart();
            }
            listener.this$0.switchFloatLayer(false);
            listener.this$0.hideLoadingView();
            LogUtil.i(listener.this$0.TAG, "onInfo: RENDERING_START");
        }
        // False for every code, including 900, so the info is never marked as consumed.
        return false;
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Unchecked sneaky throw: the cast to T lets a checked Throwable pass out of onInfo, which
        // declares none. It never returns normally.
        throw (T) thrown;
    }
}
