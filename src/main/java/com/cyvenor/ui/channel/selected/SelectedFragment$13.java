/*
 * Slides the top ad out of view frame by frame and gives the freed space to the status-bar
 * placeholder. Each animation update goes through LibTryCatchRuntimeAspect, runAnimationUpdate and
 * guardedAnimationUpdate to applyAnimatedLayout. That method moves the ad by its top margin and
 * sizes the placeholder and head frame: the smaller the value, the taller they get. It shifts the
 * left channel icon when a politics image is shown. At value 0 it hides the ad, clears
 * topAdAnimating and topAdVisible, and re-enables the second floor.
 */
package com.cyvenor.ui.channel.selected;

import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SelectedFragment$13 implements ValueAnimator.AnimatorUpdateListener {
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    /**
     * distance is the divisor for every proportional size below; statusBarHeight is the
     * placeholder height reached at value 0, and topOffset shifts the ad's top margin.
     */
    final int distance;
    final SelectedFragment fragment;
    final int statusBarHeight;
    final int topOffset;

    static {
        initJoinPoints();
    }

    SelectedFragment$13(SelectedFragment fragment, int distance, int topOffset, int statusBarHeight) {
        this.fragment = fragment;
        this.distance = distance;
        this.topOffset = topOffset;
        this.statusBarHeight = statusBarHeight;
    }

    @Override
    @WithTryCatchRuntime
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, valueAnimator);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, valueAnimator, joinPoint};
            aspect.excuteWithTryCatch(new FrameAnimationClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("SelectedFragment.java", SelectedFragment$13.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onAnimationUpdate", "com.cyvenor.ui.channel.selected.SelectedFragment$13", "android.animation.ValueAnimator", "valueAnimator", "", "void"), 2268);
    }

    /**
     * Takes the same values, in the same order, that onAnimationUpdate packs into its args array.
     */
    static final void runAnimationUpdate(SelectedFragment$13 outerThis, ValueAnimator valueAnimator, JoinPoint joinPoint) throws Throwable {
        guardedAnimationUpdate(outerThis, valueAnimator, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the body directly overseas and in debug builds; otherwise reports a crash instead of propagating it.
    private static final Object guardedAnimationUpdate(SelectedFragment$13 outerThis, ValueAnimator valueAnimator, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            applyAnimatedLayout(outerThis, valueAnimator, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyAnimatedLayout(outerThis, valueAnimator, proceedingJoinPoint);
        } else {
            try {
                applyAnimatedLayout(outerThis, valueAnimator, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final void applyAnimatedLayout(SelectedFragment$13 outerThis, ValueAnimator valueAnimator, JoinPoint joinPoint) throws Throwable {
        // Frames arriving after the fragment is destroyed change nothing.
        if (!outerThis.fragment.isDestroyed()) {
            // The animator must produce Integer values; any other type fails this cast.
            int intValue = (Integer) valueAnimator.getAnimatedValue();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) outerThis.fragment.rlTopAd.getLayoutParams();
            // Example: distance 200, topOffset 10 and value 50 give topMargin 50 − 200 + 10 =
            // −140; at value 0 it is −190.
            layoutParams.topMargin = intValue - outerThis.distance + outerThis.topOffset;
            outerThis.fragment.rlTopAd.setLayoutParams(layoutParams);
            // On the final frame the ad is hidden and its flags are cleared. The
            // layout updates below still run for this frame.
            if (intValue == 0) {
                outerThis.fragment.topAdAnimating = false;
                UserInterfaceHelper.setVisibility(outerThis.fragment.rlTopAd, View.GONE);
                outerThis.fragment.topAdVisible = false;
                outerThis.fragment.enableSecondFloor();
            }
            // Example: statusBarHeight 60, distance 200 and value 50 give 60 × 150 / 200 = 45.
            // Value 0 gives the full 60 and value 200 gives 0. The head frame gets the same amount
            // on top of headFrameHeight.
            int placeholderHeight = (int) (outerThis.statusBarHeight * (outerThis.distance - intValue) * 1.0F / outerThis.distance);
            RelativeLayout.LayoutParams headParams = (RelativeLayout.LayoutParams) outerThis.fragment.mHeadFrame.getLayoutParams();
            headParams.height = SelectedFragment.headFrameHeight + placeholderHeight;
            outerThis.fragment.mHeadFrame.setLayoutParams(headParams);
            LinearLayout.LayoutParams placeholderParams = (LinearLayout.LayoutParams) outerThis.fragment.mStatusBarPlaceholder.getLayoutParams();
            placeholderParams.height = placeholderHeight;
            outerThis.fragment.mStatusBarPlaceholder.setLayoutParams(placeholderParams);
            // The left icon moves only when a politics image with a positive width is present and
            // adShowState is 1. Example: width 80, distance 200 and value 50 give leftMargin −20,
            // which reaches 0 at value 0.
            if (outerThis.fragment.channelAdData != null && outerThis.fragment.channelAdData.politics != null
                    && !TextUtils.isEmpty(outerThis.fragment.channelAdData.politics.imgUrl) && outerThis.fragment.channelAdData.politics.width > 0
                    && outerThis.fragment.adShowState == 1) {
                LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) outerThis.fragment.ivChannelLeft.getLayoutParams();
                if (leftParams != null) {
                    leftParams.leftMargin = -(int) (intValue * outerThis.fragment.channelAdData.politics.width * 1.0F / outerThis.distance);
                    outerThis.fragment.ivChannelLeft.setLayoutParams(leftParams);
                }
            }
            // Called last, after this frame's ad, head frame, placeholder and icon changes are
            // applied.
            outerThis.fragment.resetIndexTopLayout();
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
