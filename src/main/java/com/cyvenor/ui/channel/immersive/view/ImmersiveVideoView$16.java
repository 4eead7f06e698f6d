/*
 * Click listener for an ImmersiveVideoView that starts playback when the network is up. onClick
 * builds an AspectJ join point from the static part prepared at class load and hands a closure
 * carrying the listener, view and join point to LibTryCatchRuntimeAspect. clickAroundAdvice then
 * runs performClick either directly or inside a catch that reports to CrashReporter, depending on
 * the build. performClick shows a short toast and stops when no network is available; otherwise it
 * sets ImmersivePlayerManager.hasPlayed, hides the network tips and calls play on the view.
 */
package com.cyvenor.ui.channel.immersive.view;

import android.view.View;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.live.R;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.immersive.ImmersivePlayerManager;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ImmersiveVideoView$16 implements View.OnClickListener {
    /**
     * Describes onClick's method-execution join point; it is set once by the static initializer
     * and shared by every instance of this listener.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    /**
     * The view this listener drives; performClick reads it to hide the tips and start playback.
     */
    final ImmersiveVideoView videoView;

    static {
        initStaticParts();
    }

    ImmersiveVideoView$16(final ImmersiveVideoView videoView) {
        this.videoView = videoView;
    }

    private static void initStaticParts() {
        final Factory factory = new Factory("ImmersiveVideoView.java", ImmersiveVideoView$16.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.cyvenor.ui.channel.immersive.view.ImmersiveVideoView$16", "android.view.View", "v", "", "void"), 735);
    }

    /**
     * Passes the MainAppAspect singleton and the join point into the around advice; the cast
     * throws ClassCastException if the join point is not a ProceedingJoinPoint.
     */
    static final void dispatchClickAspect(final ImmersiveVideoView$16 listener, final View view, final JoinPoint joinPoint) throws Throwable {
        clickAroundAdvice(listener, view, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Overseas and debug builds let errors through; other builds report them to the crash handler.
    private static final Object clickAroundAdvice(final ImmersiveVideoView$16 listener, final View view, final JoinPoint joinPoint, final MainAppAspect mainAppAspect, final ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            performClick(listener, view, proceedingJoinPoint);
        }
        else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            performClick(listener, view, proceedingJoinPoint);
        }
        else {
            try {
                performClick(listener, view, proceedingJoinPoint);
            }
            catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        // dispatchClickAspect discards this value, so null stands in for the void onClick.
        return null;
    }

    private static final void performClick(final ImmersiveVideoView$16 listener, final View view, final JoinPoint joinPoint) throws Throwable {
        // With no network the method returns before hasPlayed is set, so an offline tap only shows
        // the toast and leaves playback state untouched.
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showToastShort(R.string.network_unavailable);
            return;
        }
        // Global flag on ImmersivePlayerManager, set on every online tap before the tips are
        // hidden and play starts.
        ImmersivePlayerManager.hasPlayed = true;
        listener.videoView.hideNetworkTips();
        listener.videoView.play();
    }

    @Override
    @WithTryCatchRuntime
    public void onClick(final View view) {
        try {
            // A fresh join point is built for each click, with this as both this and target and
            // the clicked view as the single argument.
            final JoinPoint joinPoint = Factory.makeJP(ImmersiveVideoView$16.clickStaticPart, this, this, view);
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new OnClickClosure(new Object[] { this, view, joinPoint }).linkClosureAndJoinPoint(69648));
        }
        catch (Throwable thrown) {
            // rethrow lets checked throwables escape onClick, which declares none, without
            // wrapping them.
            throw rethrow(thrown);
        }
    }

    // Throws the given throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
