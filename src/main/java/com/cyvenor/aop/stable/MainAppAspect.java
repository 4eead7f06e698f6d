/*
 * Crash-guarding around advice for methods carrying either of two WithTryCatchRuntime annotations,
 * one in this package and one in the crashhandler package. Both advices follow one rule. On
 * overseas builds or the debug channel the method runs unguarded. Otherwise any Throwable is
 * printed, passed to CrashReporter with code "1" and the application's activity stack, and then
 * swallowed. The class also creates its own singleton eagerly and exposes aspectOf and hasAspect,
 * the static pair AspectJ uses to obtain a singleton aspect instance.
 */
package com.cyvenor.aop.stable;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class MainAppAspect {
    // 海外版和 debug 渠道直接抛出异常，其余渠道捕获后上报
    @Around("execution(@com.cyvenor.aop.stable.WithTryCatchRuntime * *(..))")
    public Object excuteWithTryCatch(ProceedingJoinPoint joinPoint) throws Throwable {
        // Still null when the guarded call throws, so on the reporting path callers receive null
        // instead of an exception.
        Object result = null;
        if (AppBaseInfoUtil.isOverSea()) {
            result = joinPoint.proceed();
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                result = joinPoint.proceed();
            } else {
                try {
                    result = joinPoint.proceed();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.report("1",throwable,
                            ImgoApplication
                                    .getApplicationLike()
                                    .getActivityStack());
                }
            }
        }
        return result;
    }

    /**
     * Same logic as the advice above, but bound to the crashhandler-package annotation, which
     * ComponentInstaller uses.
     */
    @Around("execution(@com.cyvenor.crashhandler.aop.WithTryCatchRuntime * *(..))")
    public Object excuteWithTryCatchUseCrashHandlerAnnotation(ProceedingJoinPoint joinPoint) throws Throwable {
        Object result = null;
        if (AppBaseInfoUtil.isOverSea()) {
            result = joinPoint.proceed();
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                result = joinPoint.proceed();
            } else {
                try {
                    result = joinPoint.proceed();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.report("1",throwable,
                            ImgoApplication
                                    .getApplicationLike()
                                    .getActivityStack());
                }
            }
        }
        return result;
    }

    /**
     * Its initializer runs before the static block because it comes first in the text; placed
     * after that block, it would reset the instance to null.
     */
    public static MainAppAspect singletonInstance = null;

    public MainAppAspect() {
    }

    static {
        try {
            initSingleton();
        } catch (Throwable e) {
            initFailureCause = e;
        }

    }

    /**
     * Has no initializer, so declaring it after the static block does not overwrite the value
     * stored there.
     */
    private static Throwable initFailureCause;

    private static void initSingleton() {
        singletonInstance = new MainAppAspect();
    }

    public static MainAppAspect aspectOf() {
        if (singletonInstance == null) {
            // Wraps the stored init failure as the cause; the cause is null if creation never
            // threw.
            throw new NoAspectBoundException("com.cyvenor.aop.stable.MainAppAspect", initFailureCause);
        } else {
            return singletonInstance;
        }
    }

    public static boolean hasAspect() {
        return singletonInstance != null;
    }
}
