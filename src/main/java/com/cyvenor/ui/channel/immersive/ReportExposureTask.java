/*
 * Runnable that sends one fixed exposure report through ExposureEvent using the application
 * context. run() follows the same AspectJ path as the feed player callbacks: it builds a join
 * point from the static part set in the static initializer and hands a closure to
 * LibTryCatchRuntimeAspect. runReportExposureSafely calls the worker directly on overseas or debug
 * builds; otherwise it wraps the call in a catch that prints and reports any Throwable.
 */
package com.cyvenor.ui.channel.immersive;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.statistics.bigdata.ExposureEvent;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 上报曝光
 */
class ReportExposureTask implements Runnable {

    final ImmersivePlayActivity activity;

    ReportExposureTask(ImmersivePlayActivity activity) {
        this.activity = activity;
    }

    @WithTryCatchRuntime
    @Override
    public void run() {
        try {
            JoinPoint joinPoint = Factory.makeJP(runPoint, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, joinPoint};
            // The state array is {this, joinPoint}; any Throwable is thrown again unchanged
            // through rethrow.
            aspect.excuteWithTryCatch(new ReportExposureClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Every argument is a constant and the context is the application's, so each run sends the
     * same report without touching the activity.
     */
    private void reportExposure() {
        // 上报曝光
        ExposureEvent.createEvent(BaseApplication.getContext())
                .reportData("1101",
                        "",
                        "",
                        "112",
                        "smod=1");
    }

    static {
        // runPoint is declared below without an initializer, so the value assigned here stays in
        // place.
        initJoinPoints();
    }

    private static JoinPoint.StaticPart runPoint;

    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("ImmersivePlayActivity.java", ReportExposureTask.class);
        runPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "run", "com.cyvenor.ui.channel.immersive.ImmersivePlayActivity$29", "", "", "", "void"), 2067);
    }

    /**
     * Casts the join point to ProceedingJoinPoint, so a join point of another kind fails with
     * ClassCastException.
     */
    static final void runReportExposure(ReportExposureTask owner, JoinPoint joinPoint) {
        runReportExposureSafely(owner, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Overseas and debug builds let errors propagate; other channels print them and report them to
     * CrashReporter. The return value is always null.
     */
    private static final Object runReportExposureSafely(ReportExposureTask owner, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            owner.reportExposure();
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            owner.reportExposure();
        } else {
            try {
                owner.reportExposure();
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    // 以非受检方式重新抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets any Throwable, checked or not, leave a method that declares
        // none.
        throw (T) thrown;
    }
}
