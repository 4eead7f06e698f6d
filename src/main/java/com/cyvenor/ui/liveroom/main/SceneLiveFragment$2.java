/*
 * Reacts to the H5 page lifecycle on behalf of SceneLiveFragment. Closing the page brings the live
 * float view back, and closing the entrance hides the float view and the web view. Destruction
 * drops the fragment's webViewFragment reference. onCloseH5 and closeEntrance each build a join
 * point and hand a closure to LibTryCatchRuntimeAspect. Their GuardedBody methods choose by region
 * and channel whether the static worker runs bare or inside a reporting catch. Each worker first
 * runs the inherited H5LifeCycleImpl behaviour and then updates the fragment, while onDestroy runs
 * directly with no guard.
 */
package com.cyvenor.ui.liveroom.main;

import com.rallerel.imgo.h5.callback.H5LifeCycleImpl;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SceneLiveFragment$2 extends H5LifeCycleImpl {
    /**
     * Static descriptors for the two guarded callbacks. They are null until preClinit runs in the
     * static initializer.
     */
    private static JoinPoint.StaticPart closeH5JoinPoint = null;
    private static JoinPoint.StaticPart closeEntranceJoinPoint = null;
    final SceneLiveFragment fragment;

    SceneLiveFragment$2(SceneLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @WithTryCatchRuntime
    public void onCloseH5() {
        try {
            JoinPoint joinPoint = Factory.makeJP(closeH5JoinPoint, this, this);
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new AudioRoomBaseLayout(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Calls the inherited onCloseH5 before showing the float view. A static method cannot use
     * super, so it goes through the private super$onCloseH5 bridge.
     */
    private static final void onCloseH5(SceneLiveFragment$2 lifeCycle, JoinPoint joinPoint) {
        lifeCycle.super$onCloseH5();
        lifeCycle.fragment.mLiveFloatView.show();
    }

    @Override
    @WithTryCatchRuntime
    public void closeEntrance() {
        try {
            JoinPoint joinPoint = Factory.makeJP(closeEntranceJoinPoint, this, this);
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new BannerShowClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * The inherited closeEntrance runs first. Then the float view is hidden, and then the
     * fragment's web view.
     */
    private static final void closeEntrance(SceneLiveFragment$2 lifeCycle, JoinPoint joinPoint) {
        lifeCycle.super$closeEntrance();
        lifeCycle.fragment.mLiveFloatView.hide();
        lifeCycle.fragment.hideWebView();
    }

    @Override
    public void onDestroy() {
        // Not wrapped by either aspect, so an exception here reaches the caller directly. It
        // clears the fragment's web page fragment field once the page reports destruction.
        this.fragment.webViewFragment = null;
    }

    static {
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("SceneLiveFragment.java", SceneLiveFragment$2.class);
        // Both signatures have empty parameter lists, which is why makeJP in the callbacks is
        // given only this and the target, with no argument array.
        closeH5JoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCloseH5", "com.cyvenor.ui.liveroom.main.SceneLiveFragment$2", "", "", "", "void"), 832);
        closeEntranceJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "closeEntrance", "com.cyvenor.ui.liveroom.main.SceneLiveFragment$2", "", "", "", "void"), 839);
    }

    /**
     * Fetches the aspect instance and casts the join point to ProceedingJoinPoint. A plain
     * JoinPoint here would fail with ClassCastException.
     */
    static final void onCloseH5Guarded(SceneLiveFragment$2 lifeCycle, JoinPoint joinPoint) {
        onCloseH5GuardedBody(lifeCycle, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }

    static final void closeEntranceGuarded(SceneLiveFragment$2 lifeCycle, JoinPoint joinPoint) {
        closeEntranceGuardedBody(lifeCycle, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }

    // Overseas and debug builds run unguarded; otherwise crashes are caught and reported.
    private static final Object onCloseH5GuardedBody(SceneLiveFragment$2 lifeCycle, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The region is checked before the channel. In the two unguarded branches a runtime
        // exception from the worker propagates to the caller.
        if( AppBaseInfoUtil.isOverSea()) {
            onCloseH5(lifeCycle, proceedingJoinPoint);
        } else if("debug".equals(AppBaseInfoUtil.getChannel())) {
            onCloseH5(lifeCycle, proceedingJoinPoint);
        } else {
            try {
                onCloseH5(lifeCycle, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        // The result is null in every branch, and the Object return carries nothing.
        return null;
    }

    private static final Object closeEntranceGuardedBody(SceneLiveFragment$2 lifeCycle, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if( AppBaseInfoUtil.isOverSea()) {
            closeEntrance(lifeCycle, proceedingJoinPoint);
        } else if("debug".equals(AppBaseInfoUtil.getChannel())) {
            closeEntrance(lifeCycle, proceedingJoinPoint);
        } else {
            try {
                closeEntrance(lifeCycle, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Private bridges that let the static workers reach the superclass implementations, which
     * static code cannot call through super.
     */
    private void super$onCloseH5() {
        super.onCloseH5();
    }

    private void super$closeEntrance() {
        super.closeEntrance();
    }
}
