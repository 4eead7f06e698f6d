/*
 * Around advice for two method markers. Methods marked for idle execution are wrapped in a
 * Runnable and queued on the IdleExcuter singleton: per Activity or Fragment, or globally when the
 * caller is the application object. Methods marked for timing run at once, between two debug log
 * lines. Because the idle advice defers proceed() and returns void, the caller gets control back
 * before the method body runs.
 */
package com.cyvenor.aop.idleexcute;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.rallerel.imgo.util.IdleExcuter;
import com.rallerel.imgo.util.LogUtil;
import com.cyvenor.ui.ImgoApplication;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class IdleExcuteAspect {

    /**
     * Any return value of the intercepted method is dropped: the advice returns void, and the
     * deferred run has no caller to hand a value to.
     */
    @Around("execution(@com.cyvenor.aop.idleexcute.IdleExcuteAnnotation * *(..))")
    public void excuteInIdleExcuter(final ProceedingJoinPoint joinPoint) throws Throwable {
        // getThis() is null for static methods, so those fail every instanceof check and run
        // immediately in the final branch.
        Object target = joinPoint.getThis();
        // 按调用方类型把目标方法交给 IdleExcuter，其他调用方直接执行
        if (target instanceof Activity) {
            IdleExcuter.getInstance().add((Activity) target, new Runnable() {
                @Override
                public void run() {
                    try {
                        // Runs later from the queue, so a Throwable here can no longer reach the
                        // original caller; it is only printed.
                        joinPoint.proceed();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            });
        } else if (target instanceof Fragment) {
            IdleExcuter.getInstance().add((Fragment) target, new Runnable() {
                @Override
                public void run() {
                    try {
                        joinPoint.proceed();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            });
        } else if (target instanceof ImgoApplication) {
            // An application-level caller is queued without an owner, unlike the Activity and
            // Fragment cases.
            IdleExcuter.getInstance().add(new Runnable() {
                @Override
                public void run() {
                    try {
                        joinPoint.proceed();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            });
        } else {
            // Plain objects (and static calls) are never deferred, so marking such a method
            // changes nothing about its timing.
            joinPoint.proceed();
        }
    }

    @Around("execution(@com.cyvenor.aop.idleexcute.MethodCostTimeAnnotation * *(..))")
    public void printCostTime(ProceedingJoinPoint joinPoint) throws Throwable {
        String methodName = joinPoint.getSignature().getName();
        LogUtil.d("devuser", "开始执行:" + joinPoint.getThis() + ":" + methodName);
        // Wall-clock milliseconds; if proceed() throws, the finishing log line is skipped and the
        // exception propagates.
        long cost = System.currentTimeMillis();
        joinPoint.proceed();
        LogUtil.d("devuser", "执行完毕,耗时:" + (System.currentTimeMillis() - cost));
    }
}
