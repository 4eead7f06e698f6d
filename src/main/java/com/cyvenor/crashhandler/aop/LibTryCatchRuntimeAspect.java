/*
 * AspectJ around-advice that wraps every method annotated with WithTryCatchRuntime. On channels
 * other than "debug" and "inter_google", a throwable from the method is printed and sent to
 * MgtvCrashHandler.sendCustomError instead of propagating, and the advice then returns null. On
 * those two channels the method runs unguarded, so failures reach the caller. The static
 * initializer creates the singleton that aspectOf returns.
 */
package com.cyvenor.crashhandler.aop;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.crashhandler.MgtvCrashHandler;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class LibTryCatchRuntimeAspect {
    public static LibTryCatchRuntimeAspect ajc$perSingletonInstance = null;

    static {
        try{
            postClinit();
        } catch (Throwable e) {
            initFailureCause = e;
        }
    }

    private   static   void  postClinit() {
        ajc$perSingletonInstance = new LibTryCatchRuntimeAspect();
    }

    public   static  LibTryCatchRuntimeAspect aspectOf() {
        // Null only when postClinit threw during class initialisation; the stored throwable
        // becomes the cause of the NoAspectBoundException.
        if  (ajc$perSingletonInstance ==  null ) {
            throw   new  NoAspectBoundException( "com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect" , initFailureCause);
        }
        return  ajc$perSingletonInstance;
    }

    public   static   boolean  hasAspect() {
        return  ajc$perSingletonInstance !=  null ;
    }

    private   static   Throwable initFailureCause;

    @Around("execution(@com.cyvenor.crashhandler.aop.WithTryCatchRuntime * *(..))")
    public Object excuteWithTryCatch(ProceedingJoinPoint joinPoint) throws Throwable {
        Object result = null;
        // The channel decides the behaviour on every call, not once at load.
        if(!("debug".equals(AppBaseInfoUtil.getChannel())) && !"inter_google".equals(AppBaseInfoUtil.getChannel())) {

            try {
                result =joinPoint.proceed();
            }
            catch(Throwable exception) {
                exception.printStackTrace();
                MgtvCrashHandler.getInstance().sendCustomError(exception);
            }
        }
        else{
            result =joinPoint.proceed();
        }
        return result;
    }
}
