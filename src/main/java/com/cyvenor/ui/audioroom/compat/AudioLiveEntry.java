/*
 * Opens the audio chat room activity for an activity id, either by starting it or by returning the
 * Intent. Each public method hands a closure to LibTryCatchRuntimeAspect. The closure calls
 * runStartAudioLive or runCreateAudioLive, which go through the MainAppAspect logic in
 * launchAudioLiveAspect or buildAudioLiveIntentAspect. That logic finally calls launchAudioLive or
 * buildAudioLiveIntent. The static initializer fills the two join point static parts once, and
 * every call reads them.
 */
package com.cyvenor.ui.audioroom.compat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.audioroom.main.AudioLiveRoomActivity;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 提供语音聊天室的启动入口，方法执行时由切面织入异常捕获逻辑。
 */
public class AudioLiveEntry {
    // MainAppAspect 的环绕逻辑：海外版与 debug 渠道直接执行，其余情况捕获异常并上报
    private static final Object launchAudioLiveAspect(Context context, String activityId, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // On overseas builds and on the debug channel an exception leaves this method. Only the
        // other builds catch it, print it and report it together with the current activity stack.
        if (AppBaseInfoUtil.isOverSea()) {
            launchAudioLive(context, activityId, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            launchAudioLive(context, activityId, proceedingJoinPoint);
        } else {
            try {
                launchAudioLive(context, activityId, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        // Returns null in every branch because launching has no result, and runStartAudioLive
        // ignores the return value.
        return null;
    }

    // 与 launchAudioLiveAspect 相同的环绕逻辑，出错时返回 null
    private static final Object buildAudioLiveIntentAspect(Context context, String activityId, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            return buildAudioLiveIntent(context, activityId, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            return buildAudioLiveIntent(context, activityId, proceedingJoinPoint);
        } else {
            // Stays null when building throws, so on a non-overseas, non-debug build
            // createAudioLive can end up returning null instead of an Intent.
            Intent temp = null;
            try {
                temp = buildAudioLiveIntent(context, activityId, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }

            return temp;
        }
    }

    // 由 StartAudioLiveClosure 调用
    static final void runStartAudioLive(Context context, String activityId, JoinPoint joinPoint) {
        launchAudioLiveAspect(context, activityId, joinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    // 由 CreateAudioLiveClosure 调用
    static final Intent runCreateAudioLive(Context context, String activityId, JoinPoint joinPoint) {
        return (Intent) buildAudioLiveIntentAspect(context, activityId, joinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    private static final void launchAudioLive(Context context, String activityId, JoinPoint joinPoint) {
        Intent intent = new Intent(context, AudioLiveRoomActivity.class);
        intent.putExtra("bundle_activity_id", activityId);
        // Starting an activity from a non-Activity context such as the application context needs
        // FLAG_ACTIVITY_NEW_TASK. With an Activity context the room opens in the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @WithTryCatchRuntime
    public static void startAudioLive(@NonNull Context context, String activityId) {
        try {
            // Packs the arguments with the static part that initJoinPoints sets up. The closure
            // state must keep the order {context, activityId, joinPoint}, because
            // StartAudioLiveClosure.run unpacks it by index, so the two places must change
            // together.
            JoinPoint joinPoint = Factory.makeJP(startAudioLiveJoinPoint, null, null, context, activityId);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] closureArgs = new Object[]{context, activityId, joinPoint};
            aspect.excuteWithTryCatch(new StartAudioLiveClosure(closureArgs).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            // rethrowUnchecked throws on its own, and the outer throw only tells the compiler that
            // the method ends here. This lets checked throwables from the closure pass without a
            // throws clause.
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * 构造语音聊天室Intent
     */
    private static final Intent buildAudioLiveIntent(Context context, String activityId, JoinPoint joinPoint) {
        Intent intent = new Intent(context, AudioLiveRoomActivity.class);
        intent.putExtra("bundle_activity_id", activityId);
        // Uses the same flag rule as launchAudioLive, so whoever starts this Intent later gets
        // new-task behaviour when the Intent was built from a non-Activity context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @WithTryCatchRuntime
    public static Intent createAudioLive(@NonNull Context context, String activityId) {
        try {
            JoinPoint joinPoint = Factory.makeJP(createAudioLiveJoinPoint, null, null, context, activityId);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] closureArgs = new Object[]{context, activityId, joinPoint};
            // The cast to Intent means that whatever excuteWithTryCatch returns here must be an
            // Intent or null.
            return (Intent) aspect.excuteWithTryCatch(new CreateAudioLiveClosure(closureArgs).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }


    /**
     * These static parts describe the two public methods. Both stay null until the static
     * initializer runs initJoinPoints, and Java runs it before any static method of the class can
     * be called.
     */
    private static JoinPoint.StaticPart startAudioLiveJoinPoint = null;
    private static JoinPoint.StaticPart createAudioLiveJoinPoint = null;

    private static void initJoinPoints() {
        Factory factory = new Factory("AudioLiveEntry.java",
                com.cyvenor.ui.audioroom.compat.AudioLiveEntry.class);
        // The signature strings give the declaring class, the colon-separated parameter types and
        // names, and the return type of startAudioLive. Renaming the public methods or changing
        // their parameters means updating these strings as well.
        startAudioLiveJoinPoint = factory.makeSJP("method-execution", factory
                .makeMethodSig("9", "startAudioLive", "com.cyvenor.ui.audioroom.compat.AudioLiveEntry",
                        "android.content.Context:java.lang.String", "context:activityId", "", "void"), 26);
        createAudioLiveJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "createAudioLive",
                "com.cyvenor.ui.audioroom.compat.AudioLiveEntry", "android.content.Context:java.lang.String",
                "context:activityId", "", "android.content.Intent"), 42);
    }

    static {
        initJoinPoints();
    }

    // AspectJ around closure of startAudioLive: state is {context, activityId, joinPoint}.
    private static class StartAudioLiveClosure extends AroundClosure {
        StartAudioLiveClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            // Ignores the run arguments and reads the values captured at construction. The indices
            // must match the array built in startAudioLive.
            Object[] state = this.state;
            runStartAudioLive((Context) state[0], (String) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    // AspectJ around closure of createAudioLive: state is {context, activityId, joinPoint}.
    private static class CreateAudioLiveClosure extends AroundClosure {
        CreateAudioLiveClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Passes on the Intent from runCreateAudioLive, or null, so that createAudioLive can
            // return it.
            return runCreateAudioLive((Context) state[0], (String) state[1], (JoinPoint) state[2]);
        }
    }

    // Rethrows a throwable of the woven advice unchanged, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        // The cast to T is erased at runtime, so the original throwable, checked or not, is thrown
        // unchanged. At the call sites T is inferred as RuntimeException, so they need no throws
        // clause.
        throw (T) throwable;
    }
}
