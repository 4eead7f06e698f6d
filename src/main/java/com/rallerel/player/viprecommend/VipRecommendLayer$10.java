/*
 * Countdown timer for the VIP recommendation layer. Each tick shows the remaining whole seconds
 * beside a caption and copies the player's volume into the layer's voice state; when the countdown
 * ends, the layer moves on through skipToNextProcess. onTick and onFinish do not hold this logic
 * themselves. Each builds a join point from a static part prepared at class load, packs its
 * arguments into a closure and hands that closure to LibTryCatchRuntimeAspect. The static
 * onTickBody and onFinishBody therefore run only when the aspect calls the closure's run.
 */
package com.rallerel.player.viprecommend;

import com.rallerel.player.utils.CountDownTimer;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class VipRecommendLayer$10 extends CountDownTimer {
    private static JoinPoint.StaticPart onFinishJoinPoint = null;
    private static JoinPoint.StaticPart onTickJoinPoint = null;
    final VipRecommendLayer outer;
    /**
     * Caption appended after the seconds count on every tick.
     */
    final String text;

    static {
        // Both static parts must exist before the first onTick or onFinish call, because each
        // passes its part to Factory.makeJP.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("VipRecommendLayer.java", VipRecommendLayer$10.class);
        // Describes the execution of onTick(long millisUntilFinished) returning void; onTick uses
        // it to build its join points.
        onTickJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onTick", "com.rallerel.player.viprecommend.VipRecommendLayer$10", "long", "millisUntilFinished", "", "void"), 710);
        onFinishJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onFinish", "com.rallerel.player.viprecommend.VipRecommendLayer$10", "", "", "", "void"), 728);
    }

    /**
     * millisInFuture and countDownInterval go to CountDownTimer; text is kept for the tick label.
     */
    VipRecommendLayer$10(VipRecommendLayer this$0, long millisInFuture, long countDownInterval, String text) {
        super(millisInFuture, countDownInterval);
        this.outer = this$0;
        this.text = text;
    }

    static final void onTickBody(VipRecommendLayer$10 vipRecommendLayer$10, long millisUntilFinished, JoinPoint thisJoinPoint) {
        // Integer division drops the fraction, so 4999 ms shows as 4 and 999 ms shows as 0. With
        // the caption "Skip", the label reads "4 Skip".
        vipRecommendLayer$10.outer.mTvDisplay.setText(String.format("%1$s %2$s", new Object[]{Long.valueOf(millisUntilFinished / 1000), vipRecommendLayer$10.text}));
        // Volume sync is skipped when the layer has no player.
        if (vipRecommendLayer$10.outer.mImgoPlayer != null) {
            int volume = vipRecommendLayer$10.outer.mImgoPlayer.getVolume();
            // A volume of zero counts as muted.
            boolean voiceOpen = volume > 0;
            vipRecommendLayer$10.outer.isVoiceOpen = voiceOpen;
            // mVolume changes only for a positive volume, so while muted it keeps the last audible
            // level, which the voice button restores when unmuting.
            if (voiceOpen) {
                vipRecommendLayer$10.outer.mVolume = volume;
            }
            // A selected voice icon means muted, hence the negation.
            if (vipRecommendLayer$10.outer.mIvVoice != null) {
                vipRecommendLayer$10.outer.mIvVoice.setSelected(!vipRecommendLayer$10.outer.isVoiceOpen);
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onTick(long millisUntilFinished) {
        try {
            // Boxes millisUntilFinished so it can travel in both the join point's argument list
            // and the closure's Object array.
            JoinPoint thisJoinPoint = Factory.makeJP(onTickJoinPoint, this, this, Conversions.longObject(millisUntilFinished));
            // onTickBody runs only if the aspect calls run on this closure; anything that call
            // throws comes back through this frame.
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new VipRecommendLayer$10$TickClosure(new Object[]{this, Conversions.longObject(millisUntilFinished), thisJoinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows without wrapping, so a checked throwable can leave a method that declares
            // none.
            throw rethrowUnchecked(throwable);
        }
    }

    static final void onFinishBody(VipRecommendLayer$10 vipRecommendLayer$10, JoinPoint thisJoinPoint) {
        // Logs first, then hands control back to the layer to move past the recommendation once
        // the countdown has ended.
        vipRecommendLayer$10.outer.log("CountDownTimer -> onFinish");
        vipRecommendLayer$10.outer.skipToNextProcess();
    }

    @Override
    @WithTryCatchRuntime
    public void onFinish() {
        try {
            JoinPoint thisJoinPoint = Factory.makeJP(onFinishJoinPoint, this, this);
            // Same hand-off as onTick, with only the timer and the join point in the closure.
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new VipRecommendLayer$10$FinishClosure(new Object[]{this, thisJoinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to the erased T leaves the object unchanged, so the original throwable
        // propagates as it is. The RuntimeException return type exists only so callers can write
        // throw.
        throw (T) thrown;
    }
}
