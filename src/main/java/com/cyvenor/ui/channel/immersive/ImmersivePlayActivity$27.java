/*
 * Broadcast receiver that finishes its activity when a broadcast names a different immersive
 * activity id. onReceive hands execution to LibTryCatchRuntimeAspect through an AspectJ join point
 * and a ReceiveClosure; guardedOnReceive runs the id check either directly or inside a catch that
 * reports the throwable, depending on the build. The static join point part is built once in the
 * static initializer and reused for every broadcast.
 */
package com.cyvenor.ui.channel.immersive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ImmersivePlayActivity$27 extends BroadcastReceiver {
    final ImmersivePlayActivity this$0;
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    /**
     * Describes onReceive's execution signature, with parameter types and names as colon-separated
     * lists, so each call can build a join point from it.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("ImmersivePlayActivity.java", ImmersivePlayActivity$27.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onReceive", "com.cyvenor.ui.channel.immersive.ImmersivePlayActivity$27", "android.content.Context:android.content.Intent", "context:intent", "", "void"), 1960);
    }

    /**
     * Supplies the MainAppAspect instance and the join point cast to ProceedingJoinPoint to
     * guardedOnReceive; the cast requires the join point passed in to be one.
     */
    static final void runGuardedOnReceive(ImmersivePlayActivity$27 this_fake, Context context, Intent intent, JoinPoint joinPoint) {
        guardedOnReceive(this_fake, context, intent, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object guardedOnReceive(ImmersivePlayActivity$27 this_fake, Context context, Intent intent, JoinPoint joinPoint, MainAppAspect ajc$aspectOfAspect, ProceedingJoinPoint proceedingJoinPoint) {
        boolean isOverSea = AppBaseInfoUtil.isOverSea();
        // Overseas builds and the "debug" channel let exceptions from the check propagate; every
        // other build prints and reports them through CrashReporter with the activity stack.
        if (isOverSea) {
            finishIfStaleActivity(this_fake, context, intent, proceedingJoinPoint);
        }else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                finishIfStaleActivity(this_fake, context, intent, proceedingJoinPoint);
            } else {
                try {
                    finishIfStaleActivity(this_fake, context, intent, proceedingJoinPoint);
                } catch (Throwable th) {
                    th.printStackTrace();
                    CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    ImmersivePlayActivity$27(ImmersivePlayActivity this$0) {
        this.this$0 = this$0;
    }

    private static final void finishIfStaleActivity(ImmersivePlayActivity$27 this_fake, Context context, Intent intent, JoinPoint proceedingJoinPoint) {
        // Without the extra the default is this activity's hashCode, so the activity is kept only
        // if activityId equals that hash. Example: activityId 5 with extra 7 finishes it; extra 5
        // keeps it.
        int activityId = intent.getIntExtra("immersive_activity_id", this_fake.this$0.hashCode());
        this_fake.this$0.log("mBroadcastReceiver -> onReceive >>> ActivityId: " + this_fake.this$0.activityId + ", id: " + activityId);
        if (this_fake.this$0.activityId != activityId) {
            this_fake.this$0.finish();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onReceive(Context context, Intent intent) {
        try {
            // A new join point is made for each broadcast from the shared static part, carrying
            // this receiver and both arguments.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, context, intent);
            LibTryCatchRuntimeAspect ajc$aspectOf = LibTryCatchRuntimeAspect.aspectOf();
            Object[] objArr = {this, context, intent, joinPoint};
            ajc$aspectOf.excuteWithTryCatch(new ReceiveClosure(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyRethrow(throwable);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
