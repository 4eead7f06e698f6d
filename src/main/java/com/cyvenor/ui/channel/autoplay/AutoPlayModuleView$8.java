/*
 * Relays the start and end of buffering from the player to the view's mReportHelper, running each
 * callback through AspectJ join points and a try-catch aspect. The static block builds one
 * join-point static part per callback. onStartBuffer and onEndBuffer box the buffer type, pack it
 * with this and the join point into a closure, and hand that closure to LibTryCatchRuntimeAspect.
 * The guard methods receive MainAppAspect's instance and call the matching notify method. Outside
 * overseas builds and the debug channel, they print and report any throwable instead of letting it
 * propagate. onBufferUpdate ignores progress.
 */
package com.cyvenor.ui.channel.autoplay;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.player.interfaces.PlayerListener;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class AutoPlayModuleView$8 implements PlayerListener.OnBufferListener {
    /**
     * Filled once by initJoinPoints from the static block, and makeJP reads it when each callback
     * runs.
     */
    private static JoinPoint.StaticPart startBufferJoinPoint = null;
    private static JoinPoint.StaticPart endBufferJoinPoint = null;
    final AutoPlayModuleView outer;

    static {
        initJoinPoints();
    }

    /**
     * Describes both callbacks as public void methods that take one int named type, so the join
     * points carry those signatures.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("AutoPlayModuleView.java", AutoPlayModuleView$8.class);
        startBufferJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onStartBuffer", "com.cyvenor.ui.channel.autoplay.AutoPlayModuleView$8", "int", "type", "", "void"), 591);
        endBufferJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onEndBuffer", "com.cyvenor.ui.channel.autoplay.AutoPlayModuleView$8", "int", "type", "", "void"), 599);
    }

    /**
     * The join point is cast to ProceedingJoinPoint, so any other kind would raise a
     * ClassCastException here.
     */
    static final void invokeStartBufferAspect(AutoPlayModuleView$8 this_8, int type, JoinPoint joinPoint) throws Throwable {
        guardStartBuffer(this_8, type, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeEndBufferAspect(AutoPlayModuleView$8 this_8, int type, JoinPoint joinPoint) throws Throwable {
        guardEndBuffer(this_8, type, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The first two branches call notifyStartBuffer without a catch, so a throwable there escapes
     * to the caller. Only the last branch swallows it, after printing it and reporting it with
     * code "1" and the activity stack. The method always returns null.
     */
    private static final Object guardStartBuffer(AutoPlayModuleView$8 this_8, int type, JoinPoint joinPoint, MainAppAspect eventAspect, ProceedingJoinPoint safeContext) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            notifyStartBuffer(this_8, type, safeContext);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            notifyStartBuffer(this_8, type, safeContext);
        } else {
            try {
                notifyStartBuffer(this_8, type, safeContext);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object guardEndBuffer(AutoPlayModuleView$8 this_8, int type, JoinPoint joinPoint, MainAppAspect eventAspect, ProceedingJoinPoint safeContext) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            notifyEndBuffer(this_8, type, safeContext);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            notifyEndBuffer(this_8, type, safeContext);
        } else {
            try {
                notifyEndBuffer(this_8, type, safeContext);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    AutoPlayModuleView$8(AutoPlayModuleView view) {
        this.outer = view;
    }


    /**
     * A null mReportHelper makes the start event a no-op.
     */
    private static final void notifyStartBuffer(AutoPlayModuleView$8 outer, int type, JoinPoint joinPoint) throws Throwable {
        if (outer.outer.mReportHelper != null) {
            outer.outer.mReportHelper.onStartBuffer(type);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onStartBuffer(int type) {
        try {
            // Conversions.intObject boxes type to fit the join point's Object arguments, and this
            // is passed as both the executing and the target object.
            JoinPoint joinPoint = Factory.makeJP(startBufferJoinPoint, AutoPlayModuleView$8.this, AutoPlayModuleView$8.this, Conversions.intObject(type));
            LibTryCatchRuntimeAspect aspectOf = LibTryCatchRuntimeAspect.aspectOf();
            // The array holds this, the boxed type and the join point, in that order, for the
            // closure.
            Object[] objArr = {AutoPlayModuleView$8.this, Conversions.intObject(type), joinPoint};
            aspectOf.excuteWithTryCatch(new FeedVodClosure(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            // Rethrows whatever the aspect call throws, checked or not, even though onStartBuffer
            // declares nothing.
            throw sneakyThrow(th);
        }
    }

    @Override
    public void onBufferUpdate(String percent) {

    }


    /**
     * Mirrors notifyStartBuffer for the end of buffering and is skipped while mReportHelper is
     * null.
     */
    private static final void notifyEndBuffer(AutoPlayModuleView$8 outer, int type, JoinPoint joinPoint) throws Throwable {
        if (outer.outer.mReportHelper != null) {
            outer.outer.mReportHelper.onEndBuffer(type);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onEndBuffer(int type) {
        try {
            // Follows the same steps as onStartBuffer, but uses the end-buffer static part and a
            // TopicFeedClickClosure.
            JoinPoint AtJoinPoint = Factory.makeJP(endBufferJoinPoint, AutoPlayModuleView$8.this, AutoPlayModuleView$8.this, Conversions.intObject(type));
            LibTryCatchRuntimeAspect aspectOf = LibTryCatchRuntimeAspect.aspectOf();
            Object[] objArr = {AutoPlayModuleView$8.this, Conversions.intObject(type), AtJoinPoint};
            aspectOf.excuteWithTryCatch(new TopicFeedClickClosure(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }

    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
