/*
 * A broadcast receiver held by the player activity. When a broadcast arrives while screenMode is 2
 * and the player fragment and its playerCenter both exist, it calls exit on that player center.
 * onReceive does not run the body itself: it packs itself, the context, the intent and a new join
 * point into an OnReceiveClosure and hands that to the LibTryCatchRuntimeAspect singleton. The
 * closure calls invokeOnReceive, which goes through guardOnReceive to onReceiveBody. The static
 * initializer must fill onReceiveStaticPart before any onReceive call, because makeJP reads it.
 */
package com.cyvenor.ui.player;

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

class VodPlayerPageActivity$10 extends BroadcastReceiver {
    /**
     * Describes the onReceive execution and is shared by every instance; it stays null until the
     * static block runs ajc$preClinit.
     */
    private static JoinPoint.StaticPart onReceiveStaticPart = null;
    /**
     * The owning activity, set once in the constructor; the body reads its screenMode and
     * playerFragment.
     */
    final VodPlayerPageActivity activity;

    VodPlayerPageActivity$10(VodPlayerPageActivity vodPlayerPageActivity) {
        this.activity = vodPlayerPageActivity;
    }

    @Override
    @WithTryCatchRuntime
    public void onReceive(Context context, Intent intent) {
        try {
            // Records this receiver as both the current object and the target, along with the two
            // arguments.
            JoinPoint joinPoint = Factory.makeJP(onReceiveStaticPart, this, this, context, intent);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            // Order matters: OnReceiveClosure.run reads state[0] to state[3] as receiver, context,
            // intent and join point.
            Object[] args = {this, context, intent, joinPoint};
            aspect.excuteWithTryCatch(new OnReceiveClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            // rethrow$ always throws the original throwable unchanged, so checked exceptions can
            // leave onReceive without a throws clause.
            throw rethrow$(th);
        }
    }

    static final void invokeOnReceive(VodPlayerPageActivity$10 t, Context context, Intent intent, JoinPoint joinPoint) {
        guardOnReceive(t, context, intent, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Overseas and debug builds run the body directly; otherwise failures go to the crash reporter.
    private static final Object guardOnReceive(VodPlayerPageActivity$10 t, Context context, Intent intent, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            onReceiveBody(t, context, intent, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            onReceiveBody(t, context, intent, proceedingJoinPoint);
        } else {
            try {
                onReceiveBody(t, context, intent, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                // The failure is printed and then reported with the current activity stack, and
                // the broadcast returns normally.
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final void onReceiveBody(VodPlayerPageActivity$10 t, Context context, Intent intent, JoinPoint joinPoint) {
        // Only screenMode 2 is acted on. Each link in the chain is null-checked, so a broadcast
        // that arrives before the player is built does nothing.
        if (t.activity.screenMode == 2 && t.activity.playerFragment != null && t.activity.playerFragment.playerCenter != null) {
            t.activity.playerFragment.playerCenter.exit();
        }
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("VodPlayerPageActivity.java", VodPlayerPageActivity$10.class);
        // Records the signature of onReceive, with its name, declaring type, parameter types and
        // names, and void return.
        onReceiveStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onReceive", "com.cyvenor.ui.player.VodPlayerPageActivity$10", "android.content.Context:android.content.Intent", "context:intent", "", "void"), 756);
    }

    static {
        // Runs when the class loads, so the static part exists before the first onReceive.
        ajc$preClinit();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable is thrown as-is, whatever its type.
        throw (T) thrown;
    }


    // Runs invokeOnReceive for the try-catch aspect; the state is {VodPlayerPageActivity$10, Context, Intent, JoinPoint}.
    static class OnReceiveClosure extends org.aspectj.runtime.internal.AroundClosure {
        OnReceiveClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            // The args passed to run are ignored; the values come from the state array fixed at
            // construction.
            Object[] state = this.state;
            invokeOnReceive((VodPlayerPageActivity$10) state[0], (Context) state[1], (Intent) state[2], (JoinPoint) state[3]);
            return null;
        }
    }
}
