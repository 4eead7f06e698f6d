/*
 * Image load listener for the VIP recommendation. When the image loads, it hides the control layer
 * and shows the recommendation; on the first allowed start it also requests video info and records
 * how long startup took. When the image fails, the layer skips ahead. Both callbacks go through
 * static join points and closures handed to LibTryCatchRuntimeAspect, so the static onSuccessBody
 * and onErrorBody run only when the closure is run.
 */
package com.rallerel.player.viprecommend;

import com.rallerel.player.msg.MsgEntity;
import com.rallerel.player.player.PlayerData;
import com.rallerel.player.utils.UmengAnalytics;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.listener.ImageLoadListener2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class VipRecommendLayer$3 implements ImageLoadListener2 {
    private static JoinPoint.StaticPart onErrorJoinPoint = null;
    private static JoinPoint.StaticPart onSuccessJoinPoint = null;
    final VipRecommendLayer outer;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("VipRecommendLayer.java", VipRecommendLayer$3.class);
        onSuccessJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onSuccess", "com.rallerel.player.viprecommend.VipRecommendLayer$3", "", "", "", "void"), 440);
        onErrorJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onError", "com.rallerel.player.viprecommend.VipRecommendLayer$3", "", "", "", "void"), 458);
    }

    VipRecommendLayer$3(VipRecommendLayer this$0) {
        this.outer = this$0;
    }

    static final void onSuccessBody(VipRecommendLayer$3 vipRecommendLayer$3, JoinPoint thisJoinPoint) {
        // The control layer is hidden through the play center before the recommendation is shown.
        vipRecommendLayer$3.outer.mPlayCenter.dispatchMsg(vipRecommendLayer$3.outer, new MsgEntity("hide_control_layer"), "control", null);
        vipRecommendLayer$3.outer.show();
        // sIsAllowStartReport is a shared one-shot flag cleared below. Only the first success on
        // this image path or on the video info path in VipRecommendLayer$6 sends the start report.
        if (PlayerData.sIsAllowStartReport) {
            vipRecommendLayer$3.outer.mPlayCenter.dispatchMsg(vipRecommendLayer$3.outer, new MsgEntity("request_video_info"), "player", null);
            long j = PlayerData.sCreateTime;
            // Reports the milliseconds since PlayerData.sCreateTime as an int; for example,
            // created at 1000 and loaded at 3500 reports 2500.
            UmengAnalytics.StartConsume.reportEventValue("VIP-Image-Consume", (int) (System.currentTimeMillis() - j));
            PlayerData.sIsAllowStartReport = false;
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onSuccess() {
        try {
            JoinPoint thisJoinPoint = Factory.makeJP(onSuccessJoinPoint, this, this);
            // The body runs only if the aspect calls run on this closure.
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new VipRecommendLayer$3$SuccessClosure(new Object[]{this, thisJoinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    static final void onErrorBody(VipRecommendLayer$3 vipRecommendLayer$3, JoinPoint thisJoinPoint) {
        // A failed image leaves nothing to show, so the layer moves to its next step.
        vipRecommendLayer$3.outer.skipToNextProcess();
    }

    @Override
    @WithTryCatchRuntime
    public void onError() {
        try {
            JoinPoint thisJoinPoint = Factory.makeJP(onErrorJoinPoint, this, this);
            // Same hand-off as onSuccess, using the error static part and the error closure.
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new VipRecommendLayer$3$ErrorClosure(new Object[]{this, thisJoinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The erased cast throws the original throwable unchanged, whether it is checked or not.
        throw (T) thrown;
    }
}
