/*
 * Dispatches clicks on the fragment's close, empty-state, channel-manage and record views. onClick
 * wraps the call in a join point and a closure handed to LibTryCatchRuntimeAspect; clickAdvice
 * goes through clickAround, which runs handleViewClick directly on overseas or debug builds and
 * otherwise catches and reports any throwable. handleViewClick reads the fragment's currentVideo
 * and channelList and calls back into the fragment or its presenter.
 */
package com.cyvenor.ui.channel.selected;

import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.AgeDataModel;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SelectedFragment$9 implements View.OnClickListener {
    /**
     * Static join point for onClick(View), set once by the static initializer; its signature
     * records the single View parameter named v.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final SelectedFragment fragment;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("SelectedFragment.java", SelectedFragment$9.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.cyvenor.ui.channel.selected.SelectedFragment$9", "android.view.View", "v", "",
                "void"), 1840);
    }

    SelectedFragment$9(SelectedFragment selectedFragment) {
        this.fragment = selectedFragment;
    }

    @Override
    @WithTryCatchRuntime
    public void onClick(View v) {
        try {
            // The clicked view becomes the join point's argument and is also kept in the closure's
            // array next to this.
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, v);
            LibTryCatchRuntimeAspect aspectOf = LibTryCatchRuntimeAspect.aspectOf();
            ViewClickClosure closure = new ViewClickClosure(new Object[]{this, v, makeJP});
            aspectOf.excuteWithTryCatch(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static final void handleViewClick(SelectedFragment$9 ajc$this, View v, JoinPoint joinPoint) throws Throwable {
        int i;
        boolean isTeenagerMode;
        // Ids other than the four handled ones reach the default branch and do nothing.
        switch (v.getId()) {
            case R.id.ivClose:
                SelectedFragment selectedFragment = ajc$this.fragment;
                // With no current video, closeLayer gets vid 0 and pid -1; a video with vid 12 and
                // pid 7 gives closeLayer(12, 7).
                int i2 = ajc$this.fragment.currentVideo == null ? 0 : ajc$this.fragment.currentVideo.vid;
                if (ajc$this.fragment.currentVideo == null) {
                    i = -1;
                } else {
                    i = ajc$this.fragment.currentVideo.pid;
                }
                selectedFragment.closeLayer(i2, i);
                return;
            case R.id.llEmpty:
                // An empty-state click only posts message 1 to the fragment.
                ajc$this.fragment.sendMessage(1);
                return;
            case R.id.llChannelManage:
                isTeenagerMode = AgeDataModel.getInstance().isTeenagerMode();
                // In teenager mode the manage screen is not opened and a short toast is shown
                // instead.
                if (isTeenagerMode) {
                    ToastUtil.showToastShort(R.string.age_mode_unavailable_teen);
                    return;
                } else {
                    // The presenter gets the fragment as the caller, its current channel list and
                    // request code 1001.
                    ajc$this.fragment.presenter.openChannelManage(ajc$this.fragment, ajc$this.fragment.channelList, 1001);
                    return;
                }
            case R.id.llRecord:
                SelectedFragment selectedFragment2 = ajc$this.fragment;
                // Record uses the same null defaults plus videoType 0, so with no current video
                // the call is recordContinue(0, 0, -1).
                int i3 = ajc$this.fragment.currentVideo == null ? 0 : ajc$this.fragment.currentVideo.videoType;
                int i4 = ajc$this.fragment.currentVideo == null ? 0 : ajc$this.fragment.currentVideo.vid;
                if (ajc$this.fragment.currentVideo == null) {
                    i = -1;
                } else {
                    i = ajc$this.fragment.currentVideo.pid;
                }
                selectedFragment2.recordContinue(i3, i4, i);
                return;
            default:
                return;
        }
    }

    static final void clickAdvice(SelectedFragment$9 ajc$this, View v, JoinPoint joinPoint) throws Throwable {
        clickAround(ajc$this, v, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Crashes are caught and reported unless the build is overseas or on the debug channel
    private static final Object clickAround(SelectedFragment$9 ajc$this, View view, JoinPoint joinPoint, MainAppAspect aspectOf, ProceedingJoinPoint ajc$aroundClosure) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleViewClick(ajc$this, view, ajc$aroundClosure);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleViewClick(ajc$this, view, ajc$aroundClosure);
        } else {
            try {
                handleViewClick(ajc$this, view, ajc$aroundClosure);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the throwable is rethrown as it is, checked or not.
        throw (T) thrown;
    }
}
