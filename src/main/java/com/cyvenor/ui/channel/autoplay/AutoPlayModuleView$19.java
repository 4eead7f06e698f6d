/*
 * Handles clicks on the auto-play view's buttons and branches on the clicked view's id. onClick
 * goes through the shared chain: a closure with an AspectJ join point goes to
 * LibTryCatchRuntimeAspect, then dispatchOnClick and guardOnClick, and finally handleClick.
 * Continue saves a true choice for mVideoId, calls switchFloatLayer(false) and starts playback;
 * cancel saves false and clears; btnVip sets a click location, opens the pay page and reports the
 * buy click. Any other id is ignored.
 */
package com.cyvenor.ui.channel.autoplay;

import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.statistics.vip.MppEvent;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.utils.AutoPlayChoiceUtil;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AutoPlayModuleView$19 implements View.OnClickListener {
    /**
     * Enclosing view whose video id, report helper and playback methods handleClick uses.
     */
    final AutoPlayModuleView view;
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("AutoPlayModuleView.java", AutoPlayModuleView$19.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.cyvenor.ui.channel.autoplay.AutoPlayModuleView$19", "android.view.View", "v", "", "void"), 1206);
    }

    AutoPlayModuleView$19(AutoPlayModuleView view) {
        this.view = view;
    }

    @Override
    @WithTryCatchRuntime
    public void onClick(View view) {
        try {
            // The clicked view is passed as both the closure argument and the join point argument.
            OnClickClosure closure = new OnClickClosure(new Object[]{this, view, Factory.makeJP(ajc$tjp_0, this, this, view)});
            LibTryCatchRuntimeAspect instance = LibTryCatchRuntimeAspect.aspectOf();
            instance.excuteWithTryCatch(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            // Rethrows the original throwable unchanged.
            throw rethrow$(undeclared);
        }
    }

    static final void dispatchOnClick(AutoPlayModuleView$19 listener, View view, JoinPoint joinPoint) throws Throwable {
        // Fails with ClassCastException unless the join point is a ProceedingJoinPoint.
        guardOnClick(listener, view, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Overseas and debug builds let errors through; other builds report them.
    private static final Object guardOnClick(AutoPlayModuleView$19 listener, View view, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleClick(listener, view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleClick(listener, view, proceedingJoinPoint);
        } else {
            try {
                handleClick(listener, view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final void handleClick(AutoPlayModuleView$19 listener, View view, JoinPoint joinPoint) throws Throwable {
        // A null view throws NullPointerException here, before any branch runs.
        int id = view.getId();
        if (id == R.id.tv_continue_play) {
            // The choice is saved before playback starts, so it is kept even if startPlay fails.
            AutoPlayChoiceUtil.saveChoice(listener.view.mVideoId, true);
            listener.view.switchFloatLayer(false);
            listener.view.startPlay();
        } else if (id == R.id.tv_cancel_play) {
            AutoPlayChoiceUtil.saveChoice(listener.view.mVideoId, false);
            listener.view.clear();
        } else if (id == R.id.btnVip) {
            MppEvent.setAct_clocation("20305");
            // The click location is set before gotoPay so that it is already in place when the pay
            // page opens.
            listener.view.gotoPay(listener.view.mVideoId, "VIPFirst", "https://club.paydesk.example/act/cashier/index.html?is_app_url=1&isHideNavBar=1&isFullScreen=1");
            // The buy click is reported only when a report helper exists; the pay page opens
            // either way.
            if (listener.view.mReportHelper != null) {
                listener.view.mReportHelper.buyEnterClick(20001, "I", false);
            }
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
