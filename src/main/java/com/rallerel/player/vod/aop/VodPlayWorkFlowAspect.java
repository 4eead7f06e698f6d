/*
 * An AspectJ aspect that runs before any method carrying one of two annotations and turns each
 * call into a workflow record. Each advice copies the annotation's fields, the target class name
 * and the method name into a new b_2.a_2 builder, then builds and submits it. The network advice
 * also adds connectivity details and any location map, while the flow advice picks its submit path
 * from the annotation.
 */
package com.rallerel.player.vod.aop;

import android.util.Log;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.aop.NetworkStateLogAnnotation;
import com.rallerel.imgo.aop.VodFlowBeforeExcuteAnnotation;
import com.rallerel.imgo.global.NetworkStateManager;
import com.rallerel.imgo.global.e;
import com.rallerel.imgo.log.workflow.b_2;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * @desc 点播播放器 aop 切面类
 */
@SuppressWarnings("ALL")
@Aspect
public class VodPlayWorkFlowAspect {

    // 记录当前网络状态到点播工作流
    @Before(value = "execution(@com.rallerel.imgo.aop.NetworkStateLogAnnotation  * *(..))")
    public void saveNetworkState(JoinPoint joinPoint) {

        // The pointcut matches only method executions with this annotation, so the signature cast
        // holds and the annotation's fields are read without a null check.
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        NetworkStateLogAnnotation networkStateLogAnnotation = signature.getMethod().getAnnotation(NetworkStateLogAnnotation.class);
        Log.e("saveWorkFlow", joinPoint.toLongString() + "");
        b_2.a_2 builder = new b_2.a_2();
        // The code is fixed at 200 here, whereas the flow advice takes it from the annotation.
        builder.a(networkStateLogAnnotation.isPublic())
                .a(joinPoint.getTarget().getClass().getSimpleName())
                .b(joinPoint.getSignature().getName())
                .c(networkStateLogAnnotation.bid())
                .e(e.a().e)
                .a(networkStateLogAnnotation.level())
                .a(200)
                .d(networkStateLogAnnotation.step());

        // Only a connected state also records the "net" value; a disconnected state records the
        // status key alone.
        if (com.rallerel.imgo.log.e.a(BaseApplication.a())) {
            builder.a("netStatus", "connected");
            builder.a("net", com.rallerel.imgo.log.e.b(BaseApplication.a()));
        } else {
            builder.a("netStatus", "disconnected");
        }
        NetworkStateManager.NetWorkLocationInfo info = NetworkStateManager.a().b();
        // The location fields are merged only when the manager has info, so a null result leaves
        // the record without them.
        if (info != null) {
            builder.a(info.getWorkFlowContentMap());
        }
        builder.e().d();
    }

    // 方法执行前记录点播工作流
    @Before(value = "execution(@com.rallerel.imgo.aop.VodFlowBeforeExcuteAnnotation  * *(..))")
    public void saveWorkFlowBefore(JoinPoint joinPoint) {

        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        VodFlowBeforeExcuteAnnotation annotation = signature.getMethod().getAnnotation(VodFlowBeforeExcuteAnnotation.class);
        b_2.a_2 builder = new b_2.a_2();

        String methodTag = joinPoint.getTarget().getClass().getName();
        // Nested and anonymous classes keep their outer name, so "com.x.Player$1" becomes
        // "Player$1". For an anonymous class, getSimpleName would give an empty string.
        if (methodTag.contains("$")) {
            methodTag = methodTag.substring(methodTag.lastIndexOf(".") + 1);
        } else {
            methodTag = joinPoint.getTarget().getClass().getSimpleName();
        }
        builder.a(annotation.isPublic())
                .a(methodTag)
                .b(joinPoint.getSignature().getName())
                .c(annotation.bid())
                .e(e.a().e)
                .a(annotation.level())
                .a(annotation.code())
                .d(annotation.step());
        // 根据 isCompleteLog 选择提交方式
        if (annotation.isCompleteLog()) {
            builder.e().d();
        } else {
            b_2.a(builder.e());
        }
    }


}
