/*
 * Adapts ad platform callbacks for one LoadingView: request success shows the ad, request or
 * render failure hides it, and full-screen queries read the view's flag. Mini-program launches go
 * through a join point. gotoMiniProgram packs itself and its arguments into a state array, wraps
 * it in LoadingAdsListenerClosure1 and hands that to LibTryCatchRuntimeAspect. The closure then
 * calls gotoMiniProgram_aroundBody0 with the unpacked values. The static initializer fills
 * miniProgramJoinPoint before any instance exists, so every call has its static join-point
 * description.
 */
package com.rallerel.player.player.view;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.teltenix.ads.api.AdWidgetInfoImp;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.ads.api.AdsListener.AdsEventType;
import com.teltenix.ads.api.AwayAppType;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.share.bean.MiniBean;
import com.cyvenor.share.core.mini.MiniProgramHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LoadingAdsListener implements AdsListener {

    /**
     * The owning view; its isFullScreen flag, mContext and show/hide methods are all this listener
     * uses.
     */
    final LoadingView loadingView;

    LoadingAdsListener(LoadingView loadingView) {
        super();
        this.loadingView = loadingView;
    }

    @Override
    public void onAdListener(AdsEventType event, @Nullable AdWidgetInfoImp adInfoImpl) {
        // The constants are the receivers of equals, so a null event matches no branch, and events
        // other than these three are ignored.
        if (AdsEventType.AD_REQUEST_SUCCESS.equals(event)) {
            loadingView.showAd();
        } else if (AdsEventType.AD_REQUEST_FAIL.equals(event) || AdsEventType.AD_RENDER_FAIL.equals(event)) {
            loadingView.hideAd();
        }
    }

    @Override
    public boolean isFullScreen() {
        return loadingView.isFullScreen;
    }

    @Override
    @WithTryCatchRuntime
    public void gotoMiniProgram(AdsListener.MiniProgramType type, String orginId,
                                String path, AwayAppType awayapptype) {
        try {
            // 方法体交由 LibTryCatchRuntimeAspect 包裹执行
            JoinPoint joinPoint = Factory.makeJP(miniProgramJoinPoint, this, this,
                    new Object[]{type, orginId, path, awayapptype});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            // Slot order here must match the casts in LoadingAdsListenerClosure1.run: listener,
            // type, id, path, away type, join point.
            Object[] state = {this, type, orginId, path, awayapptype, joinPoint};
            aspect.excuteWithTryCatch(new LoadingAdsListenerClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Rethrows any Throwable unchanged, checked ones included, because the cast to T is erased;
     * the RuntimeException return type only lets callers write throw rethrow(...) so the compiler
     * sees the branch end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    private static JoinPoint.StaticPart miniProgramJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LoadingView.java", LoadingAdsListener.class);
        miniProgramJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "gotoMiniProgram",
                        "com.rallerel.player.player.view.LoadingView$1",
                        "com.teltenix.ads.api.AdsListener$MiniProgramType:java.lang.String:java.lang.String:com.teltenix.ads.api.AwayAppType",
                        "type:orginId:path:awayapptype", "", "void"), 95);
    }

    static final void gotoMiniProgram_aroundBody0(LoadingAdsListener this_, AdsListener.MiniProgramType type,
                                                  String orginId, String path,
                                                  AwayAppType awayapptype, JoinPoint joinPoint) {
        // Types other than TYPE_MINIPROGRAM do nothing. With AWAY_APP_TYPE_YES an Activity behind
        // the view's context is preferred and the plain context is the fallback; any other away
        // type launches straight from the context.
        if (type == MiniProgramType.TYPE_MINIPROGRAM) {
            if (awayapptype == AwayAppType.AWAY_APP_TYPE_YES) {
                Activity activity = AppBaseInfoUtil.getActivity(this_.loadingView.mContext);
                if (activity != null) {
                    MiniProgramHelper.launchMiniProgram(activity, new MiniBean(orginId, path));
                } else {
                    MiniProgramHelper.launchMiniProgramWithContext(this_.loadingView.mContext, new MiniBean(orginId, path));
                }
            } else {
                MiniProgramHelper.launchMiniProgramWithContext(this_.loadingView.mContext, new MiniBean(orginId, path));
            }
        }
    }
}
