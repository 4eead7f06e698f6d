/*
 * Handles the player's completion callback for an ImmersiveVideoView. onCompletion wraps the call
 * in an ImmersiveCompletionClosure and runs it through LibTryCatchRuntimeAspect, and
 * onCompletion_closureBody routes the same arguments through the MainAppAspect advice into
 * onCompletion_aroundBody0. That body retries playback for a fixed set of completion codes; for
 * any other code it saves the play record and ends playback unless the ad layer shows a back
 * video. The static join point part ajc$tjp_0 is filled once when the class loads and is read on
 * every call.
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

class ImmersiveVideoView$4 implements PlayerListener.OnCompletionListener {
    /**
     * Set by ajc$preClinit from the static initializer, so it exists before any onCompletion call
     * builds a join point from it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * The view whose player, ad layer and play record this listener acts on.
     */
    final ImmersiveVideoView this$0;

    ImmersiveVideoView$4(ImmersiveVideoView view) {
        this.this$0 = view;
    }

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ImmersiveVideoView.java", ImmersiveVideoView$4.class);
        // Describes onCompletion as a void method taking two ints named what and extra, and each
        // join point made in onCompletion carries this signature.
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onCompletion", "com.cyvenor.ui.channel.immersive.view.ImmersiveVideoView$4", "int:int", "what:extra", "", "void"), 411);
    }

    private static final void onCompletion_aroundBody0(ImmersiveVideoView$4 this$1, int what, int extra, JoinPoint thisJoinPoint) throws Throwable {
        // These codes mark an abnormal end, so playback is retried instead of finished
        if (what == 30011 || what == 30020 || what == 30030 || what == 30031 || what == 30032) {
            Log.e("[zhaoyu]", "ImmersiveVideoView.onCompletion: 异常结束，重试二层");
            this$1.this$0.log("异常结束，重试二层");
            ImmersiveVideoView.retryPlayback(this$1.this$0, what, extra, true);
            // Returning here skips savePlayRecord and handlePlaybackEnd, so a retried completion
            // neither records progress nor ends playback.
            return;
        }
        // For any other what, such as 0, the play record is saved first. handlePlaybackEnd then
        // runs only when showBackVideo returns false, which lets the ad layer take over the end of
        // playback.
        this$1.this$0.savePlayRecord();
        if (!this$1.this$0.adLayer.showBackVideo()) {
            this$1.this$0.handlePlaybackEnd();
        }
    }

    private static final Object onCompletion_aroundBody1$advice(ImmersiveVideoView$4 this$1, int what, int extra, JoinPoint thisJoinPoint, MainAppAspect ajc$aspectInstance, ProceedingJoinPoint pjp) throws Throwable {
        // Overseas builds and the debug channel run the body unguarded, so an exception
        // propagates. Every other build catches it, prints it, reports it to CrashReporter with
        // the activity stack, and returns null as it does on normal completion.
        if (AppBaseInfoUtil.isOverSea()) {
            onCompletion_aroundBody0(this$1, what, extra, pjp);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            onCompletion_aroundBody0(this$1, what, extra, pjp);
        } else {
            try {
                onCompletion_aroundBody0(this$1, what, extra, pjp);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    static final void onCompletion_closureBody(ImmersiveVideoView$4 this$1, int what, int extra, JoinPoint thisJoinPoint) throws Throwable {
        onCompletion_aroundBody1$advice(this$1, what, extra, thisJoinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) thisJoinPoint);
    }

    @Override
    @WithTryCatchRuntime
    public void onCompletion(int what, int extra) {
        try {
            // Both ints are boxed so the join point and the closure argument array can hold them
            // as objects. The args array keeps the order this, what, extra, join point.
            JoinPoint thisJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, Conversions.intObject(what), Conversions.intObject(extra));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.intObject(what), Conversions.intObject(extra), thisJoinPoint};
            aspect.excuteWithTryCatch(new ImmersiveCompletionClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Any throwable from the aspect leaves the method unchanged through rethrow$,
            // including checked ones that the interface method cannot declare.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable reaches the caller as is. The
        // RuntimeException return type only lets callers write throw rethrow$(...).
        throw (T) thrown;
    }
}
