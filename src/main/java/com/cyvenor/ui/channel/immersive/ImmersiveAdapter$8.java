/*
 * Opens the video player page for a feed row on click, after sending a click report and an action
 * report. onClick builds an AspectJ join point from the static part made in the class initializer,
 * then hands the listener, the view and that join point to LibTryCatchRuntimeAspect inside a
 * VodPlayerClickClosure. guardedClick runs openVodPlayer either directly or inside a catch that
 * prints and reports failures.
 */
package com.cyvenor.ui.channel.immersive;

import android.view.View;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.router.MGRouter;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.immersive.entity.FeedListEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ImmersiveAdapter$8 implements View.OnClickListener {

    /**
     * Set once by the static block and shared by all instances; it describes onClick(View) for the
     * join point built on each click.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final FeedListEntity.DataBean.RowBean bean;
    final ImmersiveAdapter this$0;

    static {
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("ImmersiveAdapter.java", ImmersiveAdapter$8.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.cyvenor.ui.channel.immersive.ImmersiveAdapter$8", "android.view.View", "v", "", "void"), 344);
    }

    /**
     * The join point must be a ProceedingJoinPoint; any other kind fails this cast with
     * ClassCastException before guardedClick runs.
     */
    static final void dispatchClick(ImmersiveAdapter$8 immersiveAdapter$8, View view, JoinPoint joinPoint) {
        guardedClick(immersiveAdapter$8, view, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    ImmersiveAdapter$8(ImmersiveAdapter this$0, FeedListEntity.DataBean.RowBean bean) {
        this.this$0 = this$0;
        this.bean = bean;
    }

    @Override
    @WithTryCatchRuntime
    public void onClick(View v) {
        try {
            JoinPoint makeJoinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, v, makeJoinPoint};
            aspect.excuteWithTryCatch(new VodPlayerClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static final void openVodPlayer(ImmersiveAdapter$8 immersiveAdapter$8, View view, JoinPoint joinPoint) {
        // Both reports are sent before the route is built, so they still go out if opening the
        // player fails.
        immersiveAdapter$8.this$0.reportClick();
        immersiveAdapter$8.this$0.immersiveHelper.reportAction(immersiveAdapter$8.bean.relativeVid, "2", immersiveAdapter$8.bean.fdParams);
        // A null playlist gives an empty plid; clip has no such check, so a null clip throws
        // NullPointerException here.
        new MGRouter.Builder().create("/mgtv/VodPlayerPageActivity").withString("videoid", immersiveAdapter$8.bean.relativeVid).withString("plid", immersiveAdapter$8.bean.playlist != null ? immersiveAdapter$8.bean.playlist.plId : "").withString("clipid", immersiveAdapter$8.bean.clip.clipId).withLong("comment_id", -1L).withString("report_fpn", "1101").build().open(immersiveAdapter$8.this$0.mContext);
    }

    // Overseas and debug builds run the click unguarded; otherwise failures are reported instead of crashing.
    private static final Object guardedClick(ImmersiveAdapter$8 immersiveAdapter$8, View view, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // In the first two branches an exception from openVodPlayer leaves this method. In the
        // last branch it is printed, reported with tag "1" and the activity stack, and then
        // dropped. The method returns null in every case.
        if (AppBaseInfoUtil.isOverSea()) {
            openVodPlayer(immersiveAdapter$8, view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            openVodPlayer(immersiveAdapter$8, view, proceedingJoinPoint);
        } else {
            try {
                openVodPlayer(immersiveAdapter$8, view, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.reportException("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }
}
