/*
 * Page lifecycle listener that keeps the VIP recommendation in step with the page: resuming
 * restarts the layer's countdown and its player, and pausing halts both. Each callback builds a
 * join point from a static part created at class load and passes a closure to
 * LibTryCatchRuntimeAspect. onResumeBody and onPauseBody therefore run only when that closure is
 * run. Both bodies check the timer and the player for null separately, so either one may be
 * absent.
 */
package com.rallerel.player.viprecommend;

import com.rallerel.player.center.BasePageLifecycleListener;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class VipRecommendLayer$2 extends BasePageLifecycleListener {
    private static JoinPoint.StaticPart onPauseJoinPoint = null;
    private static JoinPoint.StaticPart onResumeJoinPoint = null;
    /**
     * The layer's mCountDownTimer and mImgoPlayer are read at each callback rather than cached
     * here, so a timer or player assigned later is still reached.
     */
    final VipRecommendLayer outer;

    static {
        // Both static parts must be set before the first lifecycle callback uses them in
        // Factory.makeJP.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("VipRecommendLayer.java", VipRecommendLayer$2.class);
        onResumeJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onResume", "com.rallerel.player.viprecommend.VipRecommendLayer$2", "", "", "", "void"), 404);
        onPauseJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onPause", "com.rallerel.player.viprecommend.VipRecommendLayer$2", "", "", "", "void"), 415);
    }

    VipRecommendLayer$2(VipRecommendLayer this$0) {
        this.outer = this$0;
    }

    static final void onResumeBody(VipRecommendLayer$2 vipRecommendLayer$2, JoinPoint thisJoinPoint) {
        if (vipRecommendLayer$2.outer.mCountDownTimer != null) {
            // The timer resumes before playback restarts.
            vipRecommendLayer$2.outer.mCountDownTimer.resume();
        }
        if (vipRecommendLayer$2.outer.mImgoPlayer != null) {
            vipRecommendLayer$2.outer.mImgoPlayer.play();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onResume() {
        try {
            JoinPoint thisJoinPoint = Factory.makeJP(onResumeJoinPoint, this, this);
            // Throwables from the body reach this frame only as far as the aspect lets them, and
            // the catch rethrows them unchanged.
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new VipRecommendLayer$2$ResumeClosure(new Object[]{this, thisJoinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    static final void onPauseBody(VipRecommendLayer$2 vipRecommendLayer$2, JoinPoint thisJoinPoint) {
        // Pause follows the same order as resume, timer first and then player, so the countdown
        // stops together with the video.
        if (vipRecommendLayer$2.outer.mCountDownTimer != null) {
            vipRecommendLayer$2.outer.mCountDownTimer.pause();
        }
        if (vipRecommendLayer$2.outer.mImgoPlayer != null) {
            vipRecommendLayer$2.outer.mImgoPlayer.pause();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onPause() {
        try {
            JoinPoint thisJoinPoint = Factory.makeJP(onPauseJoinPoint, this, this);
            // Same hand-off as onResume, using the pause static part and the pause closure.
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new VipRecommendLayer$2$PauseClosure(new Object[]{this, thisJoinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The erased cast throws the original throwable unchanged, whether it is checked or not.
        throw (T) thrown;
    }
}
