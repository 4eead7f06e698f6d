/*
 * MQTT message callback that forwards each received message to the currently resumed activity.
 * Forwarding happens only when that activity is a RootActivity, the topic is non-empty, a message
 * is present and the activity's shouldProcess agrees. The activity is then given a new
 * ImgoApplication$17$1 bound to it, through which it can hand the message on. onSuccess takes the
 * same AspectJ path as that processor: a join point and closure go to LibTryCatchRuntimeAspect,
 * and the around advice decides whether failures in dispatchMqttMessage propagate or are reported.
 * Failure callbacks are ignored.
 */
package com.cyvenor.ui;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.mgmqtt.MqttMessageCallback;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ImgoApplication$17 implements MqttMessageCallback<Object> {
    /**
     * Static join-point description for onSuccess, built once by ajc$preClinit in the static
     * initializer.
     */
    private static JoinPoint.StaticPart joinPoint;
    final /* synthetic */ ImgoApplication this$0;

    static {
        ajc$preClinit();
    }

    ImgoApplication$17(ImgoApplication this$0) {
        this.this$0 = this$0;
    }

    @Override
    @WithTryCatchRuntime
    public void onSuccess(@Nullable String topic, @Nullable Object msgObj) {
        try {
            JoinPoint thisJoinPoint = Factory.makeJP(joinPoint, this, this, topic, msgObj);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            // The array holds this, topic, message and join point, in the same order as
            // onSuccessAroundBody's parameters.
            Object[] args = {this, topic, msgObj, thisJoinPoint};
            aspect.excuteWithTryCatch(new ImgoApplication$17$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Rethrows any Throwable unchanged instead of wrapping it, even though onSuccess
            // declares no checked exceptions.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * MQTT failures are dropped without logging.
     */
    @Override
    public void onFail(String errorMsg) {
    }

    private static final void dispatchMqttMessage(ImgoApplication$17 this$1, String topic, Object msgObj, JoinPoint thisJoinPoint) {
        // The target is looked up when each message is delivered. If no activity is resumed, null
        // fails the instanceof check below and the message is dropped, and the same happens when a
        // non-RootActivity is in front.
        Activity activity = this$1.this$0.getResumeActivity();
        MLog.d("260", "ImgoApplication", "mqtt onSuccess topic=" + topic + ",msgObj=" + msgObj + ",activity=" + activity);
        if (activity instanceof RootActivity) {
            RootActivity rootActivity = (RootActivity) activity;
            // Short-circuit order means shouldProcess is asked only when the topic is non-empty
            // and the message is non-null. For example, a null or empty topic skips delivery
            // without consulting the activity.
            if (!TextUtils.isEmpty(topic) && msgObj != null && rootActivity.shouldProcess(topic, msgObj)) {
                // A new processor is built for each message, so it always carries the activity
                // that accepted this particular message.
                rootActivity.onMqttProcess(topic, msgObj, new ImgoApplication$17$1(this$1, rootActivity));
            }
        }
    }

    static final void onSuccessAroundBody(ImgoApplication$17 this$1, String topic, Object msgObj, JoinPoint thisJoinPoint) {
        // The join point is cast to ProceedingJoinPoint and passed twice. The MainAppAspect
        // instance is not used by the advice.
        onSuccessAroundAdvice(this$1, topic, msgObj, thisJoinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) thisJoinPoint);
    }

    // Overseas and debug builds let failures propagate; other builds report them instead of crashing.
    private static final Object onSuccessAroundAdvice(ImgoApplication$17 this$1, String topic, Object msgObj, JoinPoint thisJoinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            dispatchMqttMessage(this$1, topic, msgObj, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            dispatchMqttMessage(this$1, topic, msgObj, proceedingJoinPoint);
        } else {
            try {
                dispatchMqttMessage(this$1, topic, msgObj, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                // The report carries the application's activity stack. The failure is then
                // swallowed and null is returned.
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory("ImgoApplication.java", ImgoApplication$17.class);
        // Records onSuccess with modifier string "1", String and Object parameters named topic and
        // msgObj, and a void return.
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onSuccess", "com.cyvenor.ui.ImgoApplication$17", "java.lang.String:java.lang.Object", "topic:msgObj", "", "void"), 1620);
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast lets any Throwable escape as it is, while callers can still write
        // "throw rethrow$(...)".
        throw (T) thrown;
    }
}
