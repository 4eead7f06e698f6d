/*
 * Starts the IMTSDK tracker for an Application by way of two AspectJ aspects. attachBaseContext
 * puts its argument and a method-execution join point into a closure and gives that closure to
 * LibTryCatchRuntimeAspect. startTracker_aroundBody2 applies the MainAppAspect advice, and that
 * advice calls startTracker_aroundBody0 to build and start the SDK. The static join point
 * ajc$tjp_0 is built once at class load, so it exists before the first call.
 */
package com.cyvenor.common.utils;

import android.app.Application;

import cn.com.iresearch.android.imobiletracker.core.IMTSDK;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ImtUtils {
    /**
     * Set once by ajc$preClinit and read by attachBaseContext on every call, so it must be filled
     * before that method runs.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    // Builds the static join point describing attachBaseContext's execution
    private static void ajc$preClinit() {
        Factory factory = new Factory("ImtUtils.java", ImtUtils.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "attachBaseContext", "com.cyvenor.common.utils.ImtUtils", "android.app.Application",
                        "application", "", "void"), 24);
    }

    // Entry point used by the around closure
    static final void startTracker_aroundBody2(Application application, JoinPoint joinPoint) {
        // Passes the same join point twice, once as a JoinPoint and once cast to
        // ProceedingJoinPoint; the cast throws ClassCastException if the object given is not a
        // ProceedingJoinPoint.
        startTracker_aroundBody1$advice(application, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Private, so the class is used only through its static methods.
     */
    private ImtUtils() {
    }

    @WithTryCatchRuntime
    public static void attachBaseContext(Application application) {
        try {
            // This and target are null because the method is static; application is the join
            // point's only argument.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, null, null, application);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] os = {application, joinPoint};
            aspect.excuteWithTryCatch(new ImtUtils$AjcClosure1(os).linkClosureAndJoinPoint(65536));
        } catch (Throwable undeclared$) {
            // Any Throwable, checked or not, leaves through rethrow$, so the caller gets the
            // original exception object.
            throw rethrow$(undeclared$);
        }
    }

    private static final void startTracker_aroundBody0(Application application, JoinPoint joinPoint) {
        // A null application skips the SDK without raising anything.
        if (application != null) {
            new IMTSDK(application).setAppKey("YOUR_IMT_APP_KEY").setChannel(AppBaseInfoUtil.getChannel()).start();
        }
    }

    private static final Object startTracker_aroundBody1$advice(Application application, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Three cases: overseas builds call the tracker directly; other builds whose channel is
        // not "debug" call it inside a catch that prints and reports; a non-overseas build on the
        // "debug" channel calls it directly. Only the middle case stops a failure from reaching
        // the caller.
        if (AppBaseInfoUtil.isOverSea()) {
            startTracker_aroundBody0(application, proceedingJoinPoint);
        } else if (!"debug".equals(AppBaseInfoUtil.getChannel())) {
            try {
                startTracker_aroundBody0(application, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                // Reports the caught throwable with code "1" and the activity stack held by
                // ImgoApplication.
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        } else {
            startTracker_aroundBody0(application, proceedingJoinPoint);
        }
        // Always null, because the advice has no result to pass on.
        return null;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no check runs and the original throwable is
        // thrown unchanged; the RuntimeException return type only lets callers write throw
        // rethrow$(...).
        throw (T) thrown;
    }
}
