/*
 * Processor handed to the resumed RootActivity together with an MQTT message. When the activity
 * calls onMqttProcess, the message is logged and passed to MgmqttProcess.process along with that
 * activity. onMqttProcess builds an AspectJ join point and passes a closure to
 * LibTryCatchRuntimeAspect.excuteWithTryCatch. onMqttProcessAroundBody feeds the call into the
 * around advice, which runs dispatchMqttProcess and decides whether failures propagate or go to
 * CrashReporter. The static join-point description is built once, when the class loads.
 */
package com.cyvenor.ui;

import android.support.annotation.Nullable;

import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.mqtt.IMqttProcessor;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.mqtt.MgmqttProcess;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ImgoApplication$17$1 implements IMqttProcessor {
    /**
     * Static description of the onMqttProcess execution join point. It is set by ajc$preClinit in
     * the static initializer, before any instance exists, and each call combines it with its own
     * arguments.
     */
    private static JoinPoint.StaticPart joinPoint;
    final /* synthetic */ ImgoApplication$17 this$1;
    /**
     * The activity that accepted the message. This captured activity, not whichever one is resumed
     * when the callback arrives, is what MgmqttProcess receives.
     */
    final /* synthetic */ RootActivity val$rootActivity;

    static {
        ajc$preClinit();
    }

    ImgoApplication$17$1(ImgoApplication$17 this$1, RootActivity rootActivity) {
        this.this$1 = this$1;
        this.val$rootActivity = rootActivity;
    }

    @Override
    public boolean shouldProcess(@Nullable String s, @Nullable Object o) {
        // Accepts every topic and message, including null ones.
        return true;
    }

    @Override
    @WithTryCatchRuntime
    public void onMqttProcess(@Nullable String topic, @Nullable Object msgObj, @Nullable IMqttProcessor outerIMqttProcessor) {
        try {
            JoinPoint thisJoinPoint = Factory.makeJP(joinPoint, this, this, new Object[]{topic, msgObj, outerIMqttProcessor});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, topic, msgObj, outerIMqttProcessor, thisJoinPoint};
            // The array holds this, the three parameters and the join point, in the same order as
            // onMqttProcessAroundBody's parameters.
            aspect.excuteWithTryCatch(new ImgoApplication$17$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Any Throwable, checked or not, is rethrown unchanged through rethrow$ rather than
            // wrapped, even though onMqttProcess declares no checked exceptions.
            throw rethrow$(undeclared$);
        }
    }

    private static final void dispatchMqttProcess(ImgoApplication$17$1 this$1, String topic, Object msgObj, IMqttProcessor outerIMqttProcessor, JoinPoint thisJoinPoint) throws Throwable {
        MLog.d("260", "ImgoApplication", "Thread=" + Thread.currentThread().getName() + ",onMqttProcess topic=" + topic + " msgObj = " + msgObj + ",rootActivity=" + this$1.val$rootActivity);
        // outerIMqttProcessor and the join point are not used here. Only the topic, the message
        // and the captured activity are passed on.
        MgmqttProcess.process(topic, msgObj, this$1.val$rootActivity);
    }

    static final void onMqttProcessAroundBody(ImgoApplication$17$1 this$1, String topic, Object msgObj, IMqttProcessor outerIMqttProcessor, JoinPoint thisJoinPoint) throws Throwable {
        // The join point is cast to ProceedingJoinPoint and passed twice. The MainAppAspect
        // instance is passed in but the advice does not use it.
        onMqttProcessAroundAdvice(this$1, topic, msgObj, outerIMqttProcessor, thisJoinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) thisJoinPoint);
    }

    // Overseas and debug builds let failures propagate; other builds report them instead of crashing.
    private static final Object onMqttProcessAroundAdvice(ImgoApplication$17$1 this$1, String topic, Object msgObj, IMqttProcessor outerIMqttProcessor, JoinPoint thisJoinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            dispatchMqttProcess(this$1, topic, msgObj, outerIMqttProcessor, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            dispatchMqttProcess(this$1, topic, msgObj, outerIMqttProcessor, proceedingJoinPoint);
        } else {
            try {
                dispatchMqttProcess(this$1, topic, msgObj, outerIMqttProcessor, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                // The report includes the application's current activity stack. After that the
                // failure is swallowed and the advice returns null.
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory("ImgoApplication.java", ImgoApplication$17$1.class);
        // The signature records onMqttProcess with modifier string "1", its three parameter types
        // and names, and a void return.
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onMqttProcess", "com.cyvenor.ui.ImgoApplication$17$1", "java.lang.String:java.lang.Object:com.rallerel.imgo.mqtt.IMqttProcessor", "topic:msgObj:outerIMqttProcessor", "", "void"), 1634);
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked, so the throwable is thrown as it is while
        // the declared RuntimeException return lets callers write "throw rethrow$(...)" without
        // declaring checked exceptions.
        throw (T) thrown;
    }
}
