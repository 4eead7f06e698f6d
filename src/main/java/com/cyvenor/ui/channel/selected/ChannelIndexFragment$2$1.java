/*
 * Runnable that refreshes the index list's video preview for ChannelIndexFragment once scrolling
 * has stopped. run() does not do the work itself: it builds an AspectJ join point for its own
 * execution and hands an IndexPreviewClosure holding this task and that join point to
 * LibTryCatchRuntimeAspect. guardPreviewRefresh wraps refreshVideoPreview with a failure policy
 * chosen by build type. refreshVideoPreview first has PreviewManager judge whether the fragment's
 * current video should pause, then picks a new focus item.
 */
package com.cyvenor.ui.channel.selected;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ChannelIndexFragment$2$1 implements Runnable {
    final ChannelIndexFragment$2 outer;
    /**
     * Static description of the run() execution, filled once by ajc$preClinit when the class is
     * loaded and used by every run() call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory joinPointFactory = new Factory("ChannelIndexFragment.java", ChannelIndexFragment$2$1.class);
        ajc$tjp_0 = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "run", "com.cyvenor.ui.channel.selected.ChannelIndexFragment$2$1", "", "", "", "void"), 1830);
    }

    static final void invokeAdvice(ChannelIndexFragment$2$1 task, JoinPoint joinPoint) throws Throwable{
        guardPreviewRefresh(task, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object guardPreviewRefresh(ChannelIndexFragment$2$1 task,
            JoinPoint joinPoint,
            MainAppAspect mainAppAspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        // Overseas builds and the debug channel run the refresh unguarded, so any throwable
        // propagates; all other builds catch it, print the stack trace and report it through
        // CrashReporter with the current activity stack.
        if (AppBaseInfoUtil.isOverSea()) {
            refreshVideoPreview(task, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            refreshVideoPreview(task, proceedingJoinPoint);
        } else {
            try {
                refreshVideoPreview(task, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    ChannelIndexFragment$2$1(ChannelIndexFragment$2 fragment) {
        this.outer = fragment;
    }

    private static final void refreshVideoPreview(ChannelIndexFragment$2$1 task, JoinPoint joinPoint) throws Throwable{
        // The fragment's hashCode is the key PreviewManager gets for this fragment's videos.
        FeedImageVideoPreviewView.PreviewManager.judgeCurrentVideoViewPause(task.outer.fragment.hashCode());
        task.outer.fragment.findFocusItemForVideoPreview();
    }

    @Override
    @WithTryCatchRuntime
    public void run() {
        try {
            // The join point and this task travel together in the closure's argument array, in the
            // order {task, joinPoint}.
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this);
            Object[] objArr = {this, makeJP};
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new IndexPreviewClosure(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
