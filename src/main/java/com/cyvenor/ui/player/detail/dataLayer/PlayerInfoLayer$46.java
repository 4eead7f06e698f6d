/*
 * Connects the VIP entry render's callbacks to the layer's presenter and to the hosting activity,
 * which is cast to VipEntryRender.VipEntryCallBack. Report clicks go to mVodReportProxy; version
 * and definition queries forward to the activity, falling back to "" and 1 once the presenter is
 * destroyed or the activity reference is empty. gotoVipHalfWebView goes through AspectJ: it builds
 * a join point, wraps it in VipHalfWebViewClosure and hands that to LibTryCatchRuntimeAspect; the
 * closure calls gotoVipHalfWebViewAspect, then the advice, then invokeGotoVipHalfWebView, which
 * forwards the url to the activity.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.player.info.render.VipEntryRender;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PlayerInfoLayer$46 implements VipEntryRender.VipEntryCallBack {
    /**
     * Static join point describing gotoVipHalfWebView's execution, set once by the static
     * initializer and reused by every makeJP call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final /* synthetic */ PlayerInfoLayer layer;

    static {
        ajc$preClinit();
    }

    /**
     * The signature names gotoVipHalfWebView on this class with one String parameter url and a
     * void return, matching the method the join point is built for.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("PlayerInfoLayer.java", PlayerInfoLayer$46.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "gotoVipHalfWebView", "com.cyvenor.ui.player.detail.dataLayer.PlayerInfoLayer$46", "java.lang.String", "url", "", "void"), 1554);
    }

    static final void gotoVipHalfWebViewAspect(PlayerInfoLayer$46 target, String url, JoinPoint thisJoinPoint) {
        gotoVipHalfWebViewAdvice(target, url, thisJoinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) thisJoinPoint);
    }

    /**
     * Overseas builds and the debug channel let any throwable from the forwarding propagate; all
     * other builds print it and send it to CrashReporter with the activity stack. Returns null in
     * every case that completes.
     */
    private static final Object gotoVipHalfWebViewAdvice(PlayerInfoLayer$46 target, String url, JoinPoint thisJoinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            invokeGotoVipHalfWebView(target, url, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            invokeGotoVipHalfWebView(target, url, joinPoint);
        } else {
            try {
                invokeGotoVipHalfWebView(target, url, joinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    PlayerInfoLayer$46(PlayerInfoLayer playerInfoLayer) {
        this.layer = playerInfoLayer;
    }

    @Override
    public void vodVipButtonClick(String reportKey, String reportValue) {
        // A missing report proxy drops the click without reporting it.
        if (this.layer.mPresenter.mVodReportProxy != null) {
            this.layer.mPresenter.mVodReportProxy.vodVipButtonClick(reportKey, reportValue);
        }
    }

    @Override
    public String getPlayerVersion() {
        // Returns "" without reading mActivity once the presenter is destroyed; an empty activity
        // reference also gives "".
        if (this.layer.mPresenter.isDestroyed()) {
            return "";
        }
        VipEntryRender.VipEntryCallBack vipEntryCallBack = (VipEntryRender.VipEntryCallBack) this.layer.mPresenter.mActivity.get();
        return vipEntryCallBack != null ? vipEntryCallBack.getPlayerVersion() : "";
    }

    @Override
    public int getCurrentDefinition() {
        if (this.layer.mPresenter.isDestroyed()) {
            // 1 is the fallback definition for a destroyed presenter or an empty activity
            // reference.
            return 1;
        }
        VipEntryRender.VipEntryCallBack vipEntryCallBack = (VipEntryRender.VipEntryCallBack) this.layer.mPresenter.mActivity.get();
        return vipEntryCallBack != null ? vipEntryCallBack.getCurrentDefinition() : 1;
    }

    private static final void invokeGotoVipHalfWebView(PlayerInfoLayer$46 target, String url, JoinPoint thisJoinPoint) {
        // Does nothing when the presenter is destroyed or the activity reference is empty.
        if (!target.layer.mPresenter.isDestroyed()) {
            VipEntryRender.VipEntryCallBack vipEntryCallBack = (VipEntryRender.VipEntryCallBack) target.layer.mPresenter.mActivity.get();
            if (vipEntryCallBack != null) {
                vipEntryCallBack.gotoVipHalfWebView(url);
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void gotoVipHalfWebView(String url) {
        try {
            // The join point records this as both this and target, with url as its only argument,
            // and linkClosureAndJoinPoint attaches it to the closure before the aspect runs it.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, url);
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new VipHalfWebViewClosure(new Object[]{this, url, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // rethrow$ lets checked throwables escape a method that declares none, unchanged and
            // unwrapped.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }


    // Runs gotoVipHalfWebViewAspect for the try-catch aspect; the state is {PlayerInfoLayer$46, String, JoinPoint}.
    static class VipHalfWebViewClosure extends org.aspectj.runtime.internal.AroundClosure {
        VipHalfWebViewClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            gotoVipHalfWebViewAspect((PlayerInfoLayer$46) state[0], (String) state[1], (JoinPoint) state[2]);
            return null;
        }
    }
}
