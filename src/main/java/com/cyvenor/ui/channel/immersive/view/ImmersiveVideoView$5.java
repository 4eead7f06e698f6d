/*
 * Handles the player's error callback for an ImmersiveVideoView by logging, retrying playback and
 * then returning false to the player. onError wraps the call in an ImmersiveErrorClosure run by
 * LibTryCatchRuntimeAspect and unboxes the Object it returns. onError_closureBody passes the
 * arguments through the MainAppAspect advice into onError_aroundBody0. The static ajc$tjp_0 is set
 * once when the class loads and is used by every call.
 */
package com.cyvenor.ui.channel.immersive.view;

import android.util.Log;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.player.interfaces.PlayerListener;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class ImmersiveVideoView$5 implements PlayerListener.OnErrorListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final ImmersiveVideoView this$0;

    ImmersiveVideoView$5(ImmersiveVideoView view) {
        this.this$0 = view;
    }

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ImmersiveVideoView.java", ImmersiveVideoView$5.class);
        // This signature differs from the completion listener's only in its name and its boolean
        // return type.
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onError", "com.cyvenor.ui.channel.immersive.view.ImmersiveVideoView$5", "int:int", "what:extra", "", "boolean"), 433);
    }

    private static final boolean onError_aroundBody0(ImmersiveVideoView$5 this$1, int what, int extra, JoinPoint thisJoinPoint) throws Throwable {
        Log.e("[zhaoyu]", "ImmersiveVideoView.onError: 播放出错，重试二层");
        this$1.this$0.log("播放出错，重试二层");
        // Every error is retried with the last argument true, whatever its what and extra. The
        // completion listener does the same only for its listed codes.
        ImmersiveVideoView.retryPlayback(this$1.this$0, what, extra, true);
        // False is returned once the retry has been started.
        return false;
    }

    private static final Object onError_aroundBody1$advice(ImmersiveVideoView$5 this$1, int what, int extra, JoinPoint thisJoinPoint, MainAppAspect ajc$aspectInstance, ProceedingJoinPoint pjp) throws Throwable {
        // Overseas and debug builds let exceptions escape. Otherwise a thrown exception is printed
        // and reported to CrashReporter, and the advice returns null instead of a boxed Boolean.
        if (AppBaseInfoUtil.isOverSea()) {
            return Conversions.booleanObject(onError_aroundBody0(this$1, what, extra, pjp));
        }
        if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            return Conversions.booleanObject(onError_aroundBody0(this$1, what, extra, pjp));
        }
        try {
            return Conversions.booleanObject(onError_aroundBody0(this$1, what, extra, pjp));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            // This null, rather than a Boolean, is the value onError_closureBody hands to
            // Conversions.booleanValue.
            return null;
        }
    }

    static final boolean onError_closureBody(ImmersiveVideoView$5 this$1, int what, int extra, JoinPoint thisJoinPoint) throws Throwable {
        return Conversions.booleanValue(onError_aroundBody1$advice(this$1, what, extra, thisJoinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) thisJoinPoint));
    }

    @Override
    @WithTryCatchRuntime
    public boolean onError(int what, int extra) {
        try {
            JoinPoint thisJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, Conversions.intObject(what), Conversions.intObject(extra));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.intObject(what), Conversions.intObject(extra), thisJoinPoint};
            // The Object from excuteWithTryCatch is unboxed into the boolean the player receives.
            return Conversions.booleanValue(aspect.excuteWithTryCatch(new ImmersiveErrorClosure(args).linkClosureAndJoinPoint(69648)));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked, so the caller gets the original throwable without any
        // wrapping.
        throw (T) thrown;
    }
}
