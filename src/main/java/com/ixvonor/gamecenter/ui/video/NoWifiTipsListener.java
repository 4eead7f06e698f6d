/*
 * Handles the two buttons of the no-Wi-Fi tips dialog for one VideoViewsController. Each public
 * handler builds an AspectJ join point from a static part that the static initializer prepares
 * once, packs this, the fragment and the join point in the slot order its closure reads, and
 * passes the closure to LibTryCatchRuntimeAspect, and the closure then runs the static body. Both
 * bodies dismiss the dialog and record that the tips were shown. Only the positive body also
 * starts playback through the shared controller.
 */
package com.ixvonor.gamecenter.ui.video;

import android.support.v4.app.DialogFragment;

import com.ixvonor.gamecenter.ui.base.OnDialogButtonClickListener;
import com.ixvonor.gamecenter.ui.personal.AutoPlayController;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class NoWifiTipsListener implements OnDialogButtonClickListener {
    /**
     * The controller whose playback the positive button starts. It is set once in the constructor
     * and reached in onPositiveClickedBody through the listener argument, because the body is
     * static.
     */
    final VideoViewsController controller;
    private static JoinPoint.StaticPart staticPart0;
    private static JoinPoint.StaticPart staticPart1;

    //==========以下为Aspect相关源码==========//
    static {
        // Runs once when the class loads, so both static parts exist before any handler passes
        // them to Factory.makeJP.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("VideoViewsController.java", NoWifiTipsListener.class);
        staticPart0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onNegativeClicked", "com.ixvonor.gamecenter.ui.video.VideoViewsController$1", "android.support.v4.app.DialogFragment", "fragment", "", "void"), 406);
        staticPart1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPositiveClicked", "com.ixvonor.gamecenter.ui.video.VideoViewsController$1", "android.support.v4.app.DialogFragment", "fragment", "", "void"), 418);
    }

    NoWifiTipsListener(VideoViewsController videoViewsController) {
        controller = videoViewsController;
    }

    static final void onNegativeClickedBody(NoWifiTipsListener listener, DialogFragment dialogfragment, JoinPoint joinPoint)
    {
        try {
            // dismissAllowingStateLoss lets the dismissal go through even after the activity has
            // saved its instance state, where a plain dismiss would throw.
            dialogfragment.dismissAllowingStateLoss();
            // A refusal stores false as the user's choice and leaves playback untouched.
            AutoPlayController.setUserChoice(false);
            AutoPlayController.setShowedTipsCurrentStart();
        } catch (Exception e) {
            // 忽略关闭弹窗时的异常
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onNegativeClicked(DialogFragment dialogfragment)
    {
        try {
            // The array order {this, fragment, joinPoint} must match the casts of obj[0] to obj[2]
            // in NegativeClickedClosure.run; a mismatch fails there with a ClassCastException.
            JoinPoint joinPoint = Factory.makeJP(staticPart0, this, this, dialogfragment);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, dialogfragment, joinPoint};
            aspect.excuteWithTryCatch(new NoWifiTipsListener$NegativeClickedClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // rethrow sends the Throwable out unchanged, even a checked one, without wrapping it
            // or declaring it.
            throw rethrow(thrown);
        }
    }

    static final void onPositiveClickedBody(NoWifiTipsListener listener, DialogFragment dialogfragment, JoinPoint joinPoint)
    {
        try {
            dialogfragment.dismissAllowingStateLoss();
            // The choice is stored before startPlayInternal runs, and the catch below swallows any
            // exception from these steps, startPlayInternal included.
            AutoPlayController.setShowedTipsCurrentStart();
            AutoPlayController.setUserChoice(true);
            listener.controller.startPlayInternal();
        } catch (Exception e) {
            // 忽略开始播放时的异常
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onPositiveClicked(DialogFragment dialogfragment)
    {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart1, this, this, dialogfragment);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, dialogfragment, joinPoint};
            aspect.excuteWithTryCatch(new NoWifiTipsListener$PositiveClickedClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // 不声明受检异常而直接抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so the unchecked cast lets a
        // checked Throwable escape as it is. The method never returns normally, and its return
        // type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

}
