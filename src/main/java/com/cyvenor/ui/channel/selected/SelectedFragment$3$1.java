/*
 * Drives the slide-in of the top ad frame by frame, using the sizes held by the image listener
 * that started the animator. Each update goes through LibTryCatchRuntimeAspect, runAnimationUpdate
 * and guardedAnimationUpdate to applyScrollAnimation. That method sets the ad's top margin to the
 * animated value and scales the placeholder and head frame from it. When the value reaches
 * endValue, it clears topAdAnimating, zeroes the placeholder and applies the ad's hide and close
 * strategies.
 */
package com.cyvenor.ui.channel.selected;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.ad.HugeMananger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SelectedFragment$3$1 implements ValueAnimator.AnimatorUpdateListener {
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    /**
     * The image listener that started this animator; its slideDistance, endValue, statusBarHeight
     * and headExtra drive every frame.
     */
    final SelectedFragment$3 outer;

    static {
        initJoinPoints();
    }

    SelectedFragment$3$1(SelectedFragment$3 outer) {
        this.outer = outer;
    }

    @Override
    @WithTryCatchRuntime
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, valueAnimator);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, valueAnimator, joinPoint};
            aspect.excuteWithTryCatch(new CollapseAnimationClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("SelectedFragment.java", SelectedFragment$3$1.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onAnimationUpdate", "com.cyvenor.ui.channel.selected.SelectedFragment$11$1", "android.animation.ValueAnimator", "valueAnimator", "", "void"), 2121);
    }

    /**
     * Takes the same values, in the same order, that onAnimationUpdate packs into its args array.
     */
    static final void runAnimationUpdate(SelectedFragment$3$1 outerThis, ValueAnimator valueAnimator, JoinPoint joinPoint) throws Throwable {
        guardedAnimationUpdate(outerThis, valueAnimator, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the body directly overseas and in debug builds; otherwise reports a crash instead of propagating it.
    private static final Object guardedAnimationUpdate(SelectedFragment$3$1 outerThis, ValueAnimator valueAnimator, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            applyScrollAnimation(outerThis, valueAnimator, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyScrollAnimation(outerThis, valueAnimator, proceedingJoinPoint);
        } else {
            try {
                applyScrollAnimation(outerThis, valueAnimator, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final void applyScrollAnimation(SelectedFragment$3$1 outerThis, ValueAnimator valueAnimator, JoinPoint joinPoint) throws Throwable {
        // Frames after the fragment is destroyed, or while rlTopAd is null, do nothing.
        if (!outerThis.outer.fragment.isDestroyed() && outerThis.outer.fragment.rlTopAd != null) {
            int intValue = (Integer) valueAnimator.getAnimatedValue();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) outerThis.outer.fragment.rlTopAd.getLayoutParams();
            // The animated value is the top margin itself, starting at −slideDistance so the ad
            // begins a full slide above its place.
            layoutParams.topMargin = intValue;
            outerThis.outer.fragment.rlTopAd.setLayoutParams(layoutParams);
            // Example: statusBarHeight 60, slideDistance 300 and value −150 give 60 × 150 / 300 =
            // 30. At −300 the result is 60 and at 0 it is 0. The head frame gets this height plus
            // headExtra.
            int placeholderHeight = (int) (outerThis.outer.statusBarHeight * -intValue * 1.0F / outerThis.outer.slideDistance);
            LinearLayout.LayoutParams placeholderParams = (LinearLayout.LayoutParams) outerThis.outer.fragment.mStatusBarPlaceholder.getLayoutParams();
            placeholderParams.height = placeholderHeight;
            outerThis.outer.fragment.mStatusBarPlaceholder.setLayoutParams(placeholderParams);
            RelativeLayout.LayoutParams headParams = (RelativeLayout.LayoutParams) outerThis.outer.fragment.mHeadFrame.getLayoutParams();
            headParams.height = placeholderHeight + outerThis.outer.headExtra;
            outerThis.outer.fragment.mHeadFrame.setLayoutParams(headParams);
            outerThis.outer.fragment.resetIndexTopLayout();
            // When the value reaches endValue, the placeholder is forced to 0, whatever the
            // formula gave for this frame.
            if (intValue == outerThis.outer.endValue) {
                outerThis.outer.fragment.topAdAnimating = false;
                placeholderParams.height = 0;
                outerThis.outer.fragment.mStatusBarPlaceholder.setLayoutParams(placeholderParams);
                if (outerThis.outer.fragment.channelAdData != null && outerThis.outer.fragment.channelAdData.ad != null) {
                    // adHideStrategy is in seconds: 5 queues message 69 after 5000 ms. Nothing is
                    // queued when it is 0 or less, or while HugeMananger.isShowing() is true.
                    if (outerThis.outer.fragment.channelAdData.ad.adHideStrategy > 0 && !HugeMananger.getInstance().isShowing()) {
                        outerThis.outer.fragment.sendMessageDelayed(69, outerThis.outer.fragment.channelAdData.ad.adHideStrategy * 1000);
                    }
                    if (outerThis.outer.fragment.channelAdData.ad.adCloseStrategy == 1) {
                        // adClosedByStrategy is static, so once set it holds for every
                        // SelectedFragment instance, not just this one.
                        SelectedFragment.adClosedByStrategy = true;
                    }
                }
            }
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
