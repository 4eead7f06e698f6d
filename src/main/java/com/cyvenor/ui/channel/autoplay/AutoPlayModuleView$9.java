/*
 * Handles the player's completion event for AutoPlayModuleView through an AspectJ join point and a
 * try-catch aspect. notifyCompletion informs mReportHelper and replaces the shared suuid in
 * ReportParamsManager with a fresh random UUID. It then tears the player down when mFreeTipsShown
 * is set, or starts playback again when checkPlay passes. guardCompletion decides whether a
 * failure propagates or is reported to CrashReporter.
 */
package com.cyvenor.ui.channel.autoplay;

import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.LogUtil;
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

import java.util.UUID;

class AutoPlayModuleView$9 implements PlayerListener.OnCompletionListener {

    /**
     * Built once in the static block, it describes onCompletion with two int parameters named what
     * and extra.
     */
    private static JoinPoint.StaticPart completionJoinPoint = null;

    final AutoPlayModuleView outer;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("AutoPlayModuleView.java", AutoPlayModuleView$9.class);
        completionJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCompletion", "com.cyvenor.ui.channel.autoplay.AutoPlayModuleView$9", "int:int", "what:extra", "", "void"), 613);
    }

    /**
     * The join point must be a ProceedingJoinPoint, because it is cast before guardCompletion
     * runs.
     */
    static final void invokeCompletionAspect(AutoPlayModuleView$9 this_9, int what, int extra, JoinPoint joinPoint) throws Throwable {
        guardCompletion(this_9, what, extra, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * In overseas builds and on the debug channel, a throwable from notifyCompletion propagates.
     * Other builds print it and report it with code "1" and the activity stack. The result is
     * always null.
     */
    private static final Object guardCompletion(AutoPlayModuleView$9 this_9, int what, int extra, JoinPoint joinPoint, MainAppAspect eventAspect, ProceedingJoinPoint safeContext) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            notifyCompletion(this_9, what, extra, safeContext);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            notifyCompletion(this_9, what, extra, safeContext);
        } else {
            try {
                notifyCompletion(this_9, what, extra, safeContext);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    AutoPlayModuleView$9(AutoPlayModuleView view) {
        this.outer = view;
    }

    private static final void notifyCompletion(AutoPlayModuleView$9 outer, int what, int extra, JoinPoint joinPoint) throws Throwable {
        if (outer.outer.mReportHelper != null) {
            outer.outer.mReportHelper.onCompletion();
        }
        // A new suuid is created on every completion, whether or not playback restarts.
        ReportParamsManager.getInstance().suuid = UUID.randomUUID().toString();
        LogUtil.i(outer.outer.TAG, "onCompletion: mJustLook:" + outer.outer.mFreeTipsShown);
        // When the free tips are shown, playback ends here. The float layer is switched on,
        // loading is hidden, and the player is stopped and cleaned up if one exists.
        if (outer.outer.mFreeTipsShown) {
            outer.outer.switchFloatLayer(true);
            outer.outer.hideLoadingView();
            if (outer.outer.mPlayer != null) {
                outer.outer.mPlayer.stop();
                outer.outer.mPlayer.cleanUp();
            }
        } else if (outer.outer.checkPlay()) {
            outer.outer.mPlayer.play();
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onCompletion(int what, int extra) {
        try {
            // Both codes are boxed for the join point, with this as both the executing and the
            // target object.
            JoinPoint AtJoinPoint = Factory.makeJP(completionJoinPoint, AutoPlayModuleView$9.this, AutoPlayModuleView$9.this, Conversions.intObject(what), Conversions.intObject(extra));
            LibTryCatchRuntimeAspect aspectOf = LibTryCatchRuntimeAspect.aspectOf();
            Object[] objArr = new Object[]{AutoPlayModuleView$9.this, Conversions.intObject(what), Conversions.intObject(extra), AtJoinPoint};
            aspectOf.excuteWithTryCatch(new HotShowClosure(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            // Lets any throwable from the aspect call escape a method that declares none.
            throw sneakyThrow(th);
        }

    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
