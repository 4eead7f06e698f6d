/*
 * Handles a click on a feed row. In teenager mode it shows a toast and stops; otherwise it
 * notifies the adapter's listener and sends an action report. Dispatch matches ImmersiveAdapter$8:
 * onClick wraps itself, the view and a join point into a CollectClickClosure for
 * LibTryCatchRuntimeAspect. guardedClick runs handleCollectAction either directly or inside a
 * reporting catch, depending on region and channel.
 */
package com.cyvenor.ui.channel.immersive;

import android.view.View;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.AgeDataModel;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.immersive.entity.FeedListEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ImmersiveAdapter$9 implements View.OnClickListener {

    /**
     * Built once by the static block from the onClick(View) signature and shared by every instance
     * of this listener.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final FeedListEntity.DataBean.RowBean bean;
    final ImmersiveAdapter this$0;
    /**
     * Adapter position fixed at construction; handleCollectAction compares this stored value with
     * the player manager's current position and never reads it again from the adapter.
     */
    final int position;

    static {
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("ImmersiveAdapter.java", ImmersiveAdapter$9.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.cyvenor.ui.channel.immersive.ImmersiveAdapter$9", "android.view.View", "view", "", "void"), 374);
    }

    /**
     * Requires a ProceedingJoinPoint; any other JoinPoint fails the cast with ClassCastException
     * before guardedClick runs.
     */
    static final void dispatchClick(ImmersiveAdapter$9 immersiveAdapter$9, View view, JoinPoint joinPoint) {
        guardedClick(immersiveAdapter$9, view, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    ImmersiveAdapter$9(ImmersiveAdapter this$0, int i, FeedListEntity.DataBean.RowBean bean) {
        this.this$0 = this$0;
        this.position = i;
        this.bean = bean;
    }

    @Override
    @WithTryCatchRuntime
    public void onClick(View view) {
        try {
            // The listener is both this and target, and view is the single argument, matching the
            // signature made in preClinit.
            JoinPoint makeJoinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, view, makeJoinPoint};
            aspect.excuteWithTryCatch(new CollectClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static final void handleCollectAction(ImmersiveAdapter$9 immersiveAdapter$9, View view, JoinPoint joinPoint) {
        // The teenager check comes first, so a blocked click fires no listener callback and sends
        // no report; the toast text comes from the teen_mode_unavailable string resource.
        if (AgeDataModel.getInstance().isTeenagerMode()) {
            ToastUtil.showToastShort(BaseApplication.getContext().getResources().getString(R.string.teen_mode_unavailable));
            return;
        }
        if (immersiveAdapter$9.this$0.listener != null) {
            // onItemSelected fires on every allowed click. onItemPlayed (the comment list, see
            // ImmersivePlayActivity$26) also fires, after it, when this position equals the player
            // manager's current one. For example, tapping position 3 while 3 is current fires both.
            immersiveAdapter$9.this$0.listener.onItemSelected(immersiveAdapter$9.position);
        }
        // The position comparison is evaluated before the null check, so getCurrentPosition is
        // called even when no listener is set.
        if (immersiveAdapter$9.position == immersiveAdapter$9.this$0.playerManager.getCurrentPosition() && immersiveAdapter$9.this$0.listener != null) {
            immersiveAdapter$9.this$0.listener.onItemPlayed(immersiveAdapter$9.position);
        }
        // The report is sent whether or not a listener exists, using the row's videoId with "4",
        // whereas ImmersiveAdapter$8 reports relativeVid with "2".
        immersiveAdapter$9.this$0.immersiveHelper.reportAction(immersiveAdapter$9.bean.videoId, "4", immersiveAdapter$9.bean.fdParams);
    }

    // Overseas and debug builds run the click unguarded; otherwise failures are reported instead of crashing.
    private static final Object guardedClick(ImmersiveAdapter$9 immersiveAdapter$9, View view, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // As in ImmersiveAdapter$8, exceptions escape from the overseas and debug branches. Only
        // the last branch prints them, reports them with tag "1" and the activity stack, and
        // swallows them. The method returns null on every path.
        if (AppBaseInfoUtil.isOverSea()) {
            handleCollectAction(immersiveAdapter$9, view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleCollectAction(immersiveAdapter$9, view, proceedingJoinPoint);
        } else {
            try {
                handleCollectAction(immersiveAdapter$9, view, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.reportException("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }
}
