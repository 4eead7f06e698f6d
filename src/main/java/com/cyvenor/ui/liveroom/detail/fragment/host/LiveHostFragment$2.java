/*
 * Drives pull-to-refresh for the comment list: PtrFrameLayout asks checkCanDoRefresh whether a
 * pull may start and calls onRefreshBegin once it does. The check defers to PtrDefaultHandler's
 * test of whether the content can be pulled down. The refresh clears the ChatRoomHelper cache and
 * then asks the host fragment's presenter to reload comments. Both callbacks wrap their body in an
 * AspectJ closure handed to LibTryCatchRuntimeAspect, and the around methods run it under
 * MainAppAspect's overseas and debug-channel split. The static join point parts for both callbacks
 * are built once in the static initializer.
 */
package com.cyvenor.ui.liveroom.detail.fragment.host;

import android.view.View;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.player.chatroom.utils.ChatRoomHelper;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class LiveHostFragment$2 implements PtrHandler {
    private static org.aspectj.lang.JoinPoint.StaticPart pointcutCheckCanDoRefresh;
    private static org.aspectj.lang.JoinPoint.StaticPart pointcutOnRefreshBegin;
    /**
     * The host fragment, whose presenter is read on every refresh.
     */
    final LiveHostFragment fragment;

    static {
        // Runs once at class load so both join point descriptions exist before PtrFrameLayout
        // first calls this handler.
        preClinit();
    }

    private static void preClinit() {
        org.aspectj.runtime.reflect.Factory joinPointFactory = new org.aspectj.runtime.reflect.Factory("LiveHostFragment.java", LiveHostFragment$2.class);
        // The signature records three parameter types and their names, matching the frame, content
        // and header arguments passed to makeJP.
        pointcutCheckCanDoRefresh = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "checkCanDoRefresh", "com.cyvenor.ui.liveroom.detail.fragment.host.LiveHostFragment$2", "in.srain.cube.views.ptr.PtrFrameLayout:android.view.View:android.view.View", "frame:content:header", "", "boolean"), 166);
        pointcutOnRefreshBegin = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onRefreshBegin", "com.cyvenor.ui.liveroom.detail.fragment.host.LiveHostFragment$2", "in.srain.cube.views.ptr.PtrFrameLayout", "frame", "", "void"), 172);
    }

    /**
     * Casts the join point to ProceedingJoinPoint and drops the around method's null result, since
     * onRefreshBegin is void.
     */
    static final void refreshBeginAdvice(LiveHostFragment$2 liveHostFragment$2, PtrFrameLayout ptrFrameLayout, org.aspectj.lang.JoinPoint joinPoint) {
        refreshBeginAround(liveHostFragment$2, ptrFrameLayout, joinPoint, MainAppAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    /**
     * AspectJ's Conversions.booleanValue turns the boxed result back into a primitive; a null
     * result from a caught failure becomes false, so a crash in the check blocks the pull.
     */
    static final boolean checkCanDoRefreshAdvice(LiveHostFragment$2 liveHostFragment$2, PtrFrameLayout ptrFrameLayout, View view, View view2, org.aspectj.lang.JoinPoint joinPoint) {
        return org.aspectj.runtime.internal.Conversions.booleanValue(checkCanDoRefreshAround(liveHostFragment$2, ptrFrameLayout, view, view2, joinPoint, MainAppAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint));
    }

    // Overseas and on the debug channel the body runs unguarded; elsewhere a crash is printed and reported.
    private static final Object checkCanDoRefreshAround(LiveHostFragment$2 liveHostFragment$2, PtrFrameLayout ptrFrameLayout, View view, View view2,
            org.aspectj.lang.JoinPoint joinPoint, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint joinPointContext) {
        // Holds the boxed answer, or null when the guarded call fails.
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = org.aspectj.runtime.internal.Conversions.booleanObject(canPullDownContent(liveHostFragment$2, ptrFrameLayout, view, view2, joinPointContext));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = org.aspectj.runtime.internal.Conversions.booleanObject(canPullDownContent(liveHostFragment$2, ptrFrameLayout, view, view2, joinPointContext));
        } else {
            // Only outside overseas builds and the debug channel is a crash in the check caught
            // and reported.
            try {
                result = org.aspectj.runtime.internal.Conversions.booleanObject(canPullDownContent(liveHostFragment$2, ptrFrameLayout, view, view2, joinPointContext));
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
                // Null marks a failed check; checkCanDoRefreshAdvice converts it to false.
                result = null;
            }
        }
        return result;
    }

    private static final Object refreshBeginAround(LiveHostFragment$2 liveHostFragment$2, PtrFrameLayout ptrFrameLayout, org.aspectj.lang.JoinPoint joinPoint,
            MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint joinPointContext) {
        if (AppBaseInfoUtil.isOverSea()) {
            refreshComments(liveHostFragment$2, ptrFrameLayout, joinPointContext);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            refreshComments(liveHostFragment$2, ptrFrameLayout, joinPointContext);
        } else {
            try {
                refreshComments(liveHostFragment$2, ptrFrameLayout, joinPointContext);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        // onRefreshBegin is void, so null is returned on every path.
        return null;
    }

    LiveHostFragment$2(LiveHostFragment liveHostFragment) {
        this.fragment = liveHostFragment;
    }

    /**
     * Returns PtrDefaultHandler's answer for the frame, content and header views unchanged.
     */
    private static final boolean canPullDownContent(LiveHostFragment$2 liveHostFragment$2, PtrFrameLayout ptrFrameLayout, View view, View view2, org.aspectj.lang.JoinPoint joinPoint) {
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view2);
    }

    @Override
    @WithTryCatchRuntime
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view2) {
        try {
            // The closure array holds this handler, the three views and a join point that exposes
            // the same three views as its arguments.
            CheckCanDoRefreshClosure new_LiveHostFragment_2_CheckCanDoRefreshClosure = new CheckCanDoRefreshClosure(new Object[]
                    {this, ptrFrameLayout, view, view2, org.aspectj.runtime.reflect.Factory.makeJP(pointcutCheckCanDoRefresh, this, this, new Object[]{ptrFrameLayout, view, view2})});

            // The aspect's return value is unboxed with Conversions.booleanValue, which yields
            // false for null.
            return org.aspectj.runtime.internal.Conversions.booleanValue(LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new_LiveHostFragment_2_CheckCanDoRefreshClosure.linkClosureAndJoinPoint(69648)));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private static final void refreshComments(LiveHostFragment$2 liveHostFragment$2, PtrFrameLayout ptrFrameLayout, org.aspectj.lang.JoinPoint joinPoint) {
        // The cache is cleared before the presenter check, so every pull empties it even when no
        // presenter exists.
        ChatRoomHelper.getInstance().clearCache();
        // With no presenter the refresh requests nothing.
        if (liveHostFragment$2.fragment.presenter != null) {
            liveHostFragment$2.fragment.presenter.refreshComment();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        try {
            // The closure holds this handler, the frame and a join point that exposes the frame as
            // its argument.
            RefreshBeginClosure new_LiveHostFragment_2_RefreshBeginClosure = new RefreshBeginClosure(new Object[]
                    {this, ptrFrameLayout, org.aspectj.runtime.reflect.Factory.makeJP(pointcutOnRefreshBegin, this, this, ptrFrameLayout)});

            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new_LiveHostFragment_2_RefreshBeginClosure.linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows any throwable unchecked, since the woven methods declare none.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
