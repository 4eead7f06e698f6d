/*
 * Handles a player error for the outer AutoPlayModuleView by clearing the view and passing the
 * error codes to the playCallback's reporter. onError builds a join point and a closure from the
 * boxed what and extra values, runs the closure through LibTryCatchRuntimeAspect and unboxes the
 * boolean it yields. invokeOnError routes the call through onErrorAdvice, which runs onErrorBody
 * unguarded on overseas builds and on the "debug" channel, and under a reporting catch elsewhere.
 * The body always answers true, marking the error as handled.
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
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class AutoPlayModuleView$15 implements PlayerListener.OnErrorListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final AutoPlayModuleView this$0;

    private static void ajc$preClinit() {
        Factory factory = new Factory("AutoPlayModuleView.java", AutoPlayModuleView$15.class);
        // Signature with parameters what:extra of type int and a boolean return; it must match
        // onError's declaration.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onError", "com.cyvenor.ui.channel.autoplay.AutoPlayModuleView$15", "int:int", "what:extra", "", "boolean"), 702);
    }

    static {
        ajc$preClinit();
    }

    AutoPlayModuleView$15(AutoPlayModuleView this$0) {
        this.this$0 = this$0;
    }

    @Override
    @WithTryCatchRuntime
    public boolean onError(int what, int extra) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, Conversions.intObject(what),
                    Conversions.intObject(extra));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            // Arguments go to OnErrorAjcClosure in the order {this, what, extra, joinPoint}.
            Object[] objArr = {this, Conversions.intObject(what), Conversions.intObject(extra), joinPoint};
            // Unboxes the aspect's Object result. When onErrorAdvice has caught and reported a
            // failure, that object is null rather than a Boolean.
            return Conversions.booleanValue(aspect.excuteWithTryCatch(new OnErrorAjcClosure(objArr).linkClosureAndJoinPoint(69648)));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final boolean invokeOnError(AutoPlayModuleView$15 listener, int what, int extra, JoinPoint joinPoint) {
        // Unlike the other listeners' invoke methods, this one declares no checked exceptions,
        // because onErrorAdvice and onErrorBody declare none.
        return Conversions.booleanValue(onErrorAdvice(listener, what, extra, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    // Outside overseas and debug builds, errors from the body are reported and yield null.
    private static final Object onErrorAdvice(AutoPlayModuleView$15 listener, int what, int extra, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object result;
        // Only channels that are neither overseas nor "debug" turn a failure in clear() or in the
        // reporter into a crash report with a null result.
        if (AppBaseInfoUtil.isOverSea()) {
            result = Conversions.booleanObject(onErrorBody(listener, what, extra, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = Conversions.booleanObject(onErrorBody(listener, what, extra, proceedingJoinPoint));
        } else {
            try {
                result = Conversions.booleanObject(onErrorBody(listener, what, extra, proceedingJoinPoint));
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
                result = null;
            }
        }
        return result;
    }

    private static final boolean onErrorBody(AutoPlayModuleView$15 listener, int what, int extra, JoinPoint joinPoint) {
        // The view is cleared first, so it is cleared even when no playCallback is set and nothing
        // is reported.
        listener.this$0.clear();
        if (listener.this$0.playCallback != null) {
            // The reporter receives the raw codes and the literal "vod". For example,
            // onError(-1004, 0) reports (-1004, 0, "vod").
            listener.this$0.playCallback.getReporter().onErrorRetryLastOne(what, extra, "vod");
        }
        // Returned whether or not anything was reported, marking the error as handled.
        return true;
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Throws the Throwable unchecked through the generic cast; it never returns normally.
        throw (T) thrown;
    }
}
