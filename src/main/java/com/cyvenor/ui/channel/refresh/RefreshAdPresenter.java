/*
 * Drives the pull-to-refresh "second floor" ad. `request` builds an `AdRequest`, creates one
 * `AdConfig` controller through `AdPlatform` and asks it for an ad. That controller's listener
 * stores the returned `adInfo` and tells the `ChannelDynamicListener` host to enable, close or
 * hide the second floor. The five public actions each wrap a private static body in an AspectJ
 * join point handed to `LibTryCatchRuntimeAspect`, and the `advise*` methods then run that body,
 * catching and reporting errors except in overseas or "debug" channel builds. Rendering, notifying
 * and exposing do nothing until a request has created the controller, and the getters fall back to
 * string resources while no ad is held.
 */
package com.cyvenor.ui.channel.refresh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.AreaConfig;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.router.MGRouter;
import com.teltenix.ads.api.AdWidgetInfoImp;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.ads.api.NoticeControlEvent;
import com.teltenix.ads.api.loader.AdConfig;
import com.teltenix.ads.api.loader.AdRequest;
import com.teltenix.platform.core.AdPlatform;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.ad.BaseAdsListener;
import com.cyvenor.ui.channel.dynamic.ChannelDynamicListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

/**
 * 下拉刷新二楼广告的请求、渲染与事件处理
 */
public class RefreshAdPresenter {

    /**
     * Static join-point descriptors, one per public action, filled once by `initJoinPoints` from
     * the static initializer; each public call passes its descriptor to `Factory.makeJP` to build
     * that call's join point.
     */
    private static JoinPoint.StaticPart joinPointRequest = null;
    private static JoinPoint.StaticPart joinPointRenderView = null;
    private static JoinPoint.StaticPart joinPointNotifyPullToFullscreen = null;
    private static JoinPoint.StaticPart joinPointNotifyClose = null;
    private static JoinPoint.StaticPart joinPointOnExpose = null;

    /**
     * Stays null until a request runs with ads enabled and `AdPlatform` returns a controller.
     * After that it is reused for every later request, and each body checks it for null before
     * use.
     */
    @Nullable
    private AdConfig adController;
    /**
     * Volatile because the ad listener writes it and the getters read it. A request clears it,
     * success sets it and failure clears it again; null means no ad, so the getters return default
     * texts.
     */
    @Nullable
    private volatile AdWidgetInfoImp adInfo;
    /**
     * Gates only `onExposeBody`; turning it off stops exposure reports but keeps the loaded ad and
     * controller.
     */
    private boolean exposeEnabled = true;

    @NonNull
    private ChannelDynamicListener secondFloorHost;
    /**
     * Fixed at construction. When false, `requestAd` returns at once, so the controller is never
     * created and every other action stays a no-op.
     */
    private boolean adEnabled;

    /**
     * @param secondFloorHost 二楼宿主
     * @param adEnabled       为 false 时不请求广告
     */
    public RefreshAdPresenter(@NonNull ChannelDynamicListener secondFloorHost, boolean adEnabled) {
        this.secondFloorHost = secondFloorHost;
        this.adEnabled = adEnabled;
    }

    /**
     * 发起下拉刷新广告二楼广告实例请求
     *
     * @param channelId     频道Id
     * @param isAutoRefresh 是否自动刷新
     */
    @WithTryCatchRuntime
    public void request(@NonNull String channelId, boolean isAutoRefresh) {
        try {
            // The array holds the presenter, then the channel id and the boxed flag, then the join
            // point, in the same order as the join point's own arguments.
            JoinPoint joinPoint = Factory.makeJP(joinPointRequest, this, this, channelId, Conversions.booleanObject(isAutoRefresh));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, channelId, Conversions.booleanObject(isAutoRefresh), joinPoint};
            aspect.excuteWithTryCatch(new RefreshAdRequestClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Routes any `Throwable` through `rethrow`, so checked exceptions pass out without a
            // `throws` clause on `request`.
            throw rethrow(thrown);
        }
    }

    /**
     * Sends the pull-to-fullscreen control event with an empty extra string; does nothing if no
     * controller exists yet.
     */
    private static final void notifyPullToFullscreenBody(RefreshAdPresenter refreshAdPresenter, JoinPoint joinPoint) {
        if (refreshAdPresenter.adController != null) {
            refreshAdPresenter.adController.notifyControlEvent(NoticeControlEvent.PULLTOFULLSCREEN, "");
        }
    }

    /**
     * 下拉放大，通知广告下拉放大消息
     */
    @WithTryCatchRuntime
    public void notifyPullToFullscreen() {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new RefreshAdPullToFullscreenClosure(new Object[]{this, Factory.makeJP(joinPointNotifyPullToFullscreen, this, this)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Sends the close-click control event to the controller; does nothing when no request has
     * created one.
     */
    private static final void notifyCloseBody(RefreshAdPresenter refreshAdPresenter, JoinPoint joinPoint) {
        if (refreshAdPresenter.adController != null) {
            refreshAdPresenter.adController.notifyControlEvent(NoticeControlEvent.ON_CLICK_CLOSEAD, "");
        }
    }

    /**
     * 通知广告关闭
     */
    @WithTryCatchRuntime
    public void notifyClose() throws Throwable {
        LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new RefreshAdCloseClosure(new Object[]{this, Factory.makeJP(joinPointNotifyClose, this, this)}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Reports exposure only when a controller exists and `exposeEnabled` is true, so calling
     * `setExposeEnabled(false)` first makes this a no-op.
     */
    private static final void onExposeBody(RefreshAdPresenter refreshAdPresenter, JoinPoint joinPoint) {
        if (refreshAdPresenter.adController != null && refreshAdPresenter.exposeEnabled) {
            refreshAdPresenter.adController.onExpose();
        }
    }

    /**
     * 在允许曝光时通知广告曝光
     */
    @WithTryCatchRuntime
    public void onExpose() throws Throwable {
        LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new RefreshAdExposeClosure(new Object[]{this, Factory.makeJP(joinPointOnExpose, this, this)}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Runs only when ads are enabled. Each call builds a fresh request and listener, but the
     * controller is created just once, so later calls send the new request to the existing
     * controller.
     */
    private static final void requestAd(RefreshAdPresenter refreshAdPresenter, String channelId, boolean isAutoRefresh, JoinPoint joinPoint) {
        if (refreshAdPresenter.adEnabled) {
            // Cleared first, so the getters show default texts until the new request reports
            // success.
            refreshAdPresenter.adInfo = null;
            com.teltenix.config.AdConfig params = new com.teltenix.config.AdConfig();
            params.setRdc(ReportParamsManager.getInstance().getRdc());
            params.setRch(ReportParamsManager.getInstance().getRch());
            // The platform config wants the opposite flag: an automatic refresh (true) is sent as
            // `manualRefresh` false, and a user pull (false) as true.
            params.setManualRefresh(!isAutoRefresh);
            AdRequest adRequest = new AdRequest();
            // The channel id string is parsed with `NumericUtil.parseInt`, and the position id is
            // fixed for this ad slot.
            adRequest.setConfig(params.setChannelId(NumericUtil.parseInt(channelId)).setPositionId(9000112L).setAreaCode(AreaConfig.getAreaCode()));
            adRequest.setRequestType("ADS_TYPE_PULL_REFRESH");
            // A new listener for each request means its `preloadSucceeded` flag starts false every
            // time; it holds the presenter only weakly.
            adRequest.setAdsListener(new AdEventListener(refreshAdPresenter));
            if (refreshAdPresenter.adController == null) {
                refreshAdPresenter.adController = AdPlatform.getInstance().create(BaseApplication.getContext(), adRequest);
            }
            // `create` may give null, in which case no request is sent and `adInfo` stays null.
            if (refreshAdPresenter.adController != null) {
                refreshAdPresenter.adController.requestAd(adRequest);
            }
        }
    }

    private static final void renderAdView(RefreshAdPresenter refreshAdPresenter, ViewGroup viewGroup, JoinPoint joinPoint) {
        // Puts the ad into the given container; renders nothing until a request has created the
        // controller.
        if (refreshAdPresenter.adController != null) {
            refreshAdPresenter.adController.show(viewGroup);
        }
    }

    /**
     * 将广告渲染到指定容器
     *
     * @param viewGroup 广告容器
     */
    @WithTryCatchRuntime
    public void renderView(@NonNull ViewGroup viewGroup) throws Throwable {
        LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new RefreshAdRenderViewClosure(new Object[]{this, viewGroup, Factory.makeJP(joinPointRenderView, this, this, viewGroup)}).linkClosureAndJoinPoint(69648));
    }

    /**
     * 获取当前广告实例是否有效
     *
     * @return the boolean
     */
    public boolean hasAdInfo() {
        // True only between a success event that carried a non-null ad and the next request or
        // failure.
        return adInfo != null;
    }

    /**
     * 获取广告标题
     *
     * @return the title
     */
    @Nullable
    public String getTitle() {
        // With no ad, returns the "continue" resource string instead.
        return adInfo != null ? adInfo.getTitleText()
                : BaseApplication.getContext().getString(R.string.refresh_ad_continue);
    }

    /**
     * 获取广告描述
     *
     * @return the description
     */
    @Nullable
    public String getDescription() {
        // With no ad, returns the "find surprise" resource string instead.
        return adInfo != null ? adInfo.getDiscription()
                : BaseApplication.getContext().getString(R.string.refresh_ad_find_surprise);
    }

    /**
     * 是否拥有有效点击链接
     *
     * @return the boolean
     */
    public boolean hasClickUrl() {
        // False when there is no ad, and also when its click url is null or empty.
        return adInfo != null && !TextUtils.isEmpty(adInfo.getClickUrl());
    }

    /** Whether the url is this ad's click url (the page the second floor opens). */
    public boolean containsAdUrl(String url) {
        // Always false while there is no click url, whatever `url` is; otherwise
        // `TextUtils.equals` compares the two strings, so an exact match is needed.
        return hasClickUrl() && TextUtils.equals(adInfo.getClickUrl(), url);
    }

    /**
     * 离开app类型的序号，无则为0
     *
     * @return the ordinal
     */
    public int getAwayAppTypeOrdinal() {
        // Returns 0 both when there is no ad or away type and when the type is the enum's first
        // constant, so callers cannot tell these apart from the value alone.
        return adInfo != null && adInfo.getAwayAppType() != null ?
                adInfo.getAwayAppType().ordinal() : 0;
    }

    /**
     * 宿主为 Fragment 时返回该 Fragment
     *
     * @return the fragment
     */
    @Nullable
    public Fragment getFragment() {
        // Returns null when the host is not a `Fragment`.
        return secondFloorHost instanceof Fragment ? (Fragment) secondFloorHost : null;
    }

    /**
     * Sets expose enabled.
     *
     * @param exposeEnabled the expose enabled
     */
    public void setExposeEnabled(boolean exposeEnabled) {
        this.exposeEnabled = exposeEnabled;
    }

    /**
     * The unchecked cast to the generic type lets any `Throwable` leave a method without declaring
     * it. This method never returns; its return type only lets callers write `throw rethrow(x)`.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Turns ad platform events into `adInfo` updates and host calls. `preloadSucceeded` carries
     * the result of the `JUMP_SCHEMA` preload over to the later `AD_FINISH` event of the same
     * request.
     */
    private static class AdEventListener extends BaseAdsListener {

        private final WeakReference<RefreshAdPresenter> presenterRef;
        private boolean preloadSucceeded = false;

        private AdEventListener(RefreshAdPresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onAdListener(AdsListener.AdsEventType type, @Nullable AdWidgetInfoImp adWidgetInfoImp) {
            RefreshAdPresenter presenter = presenterRef.get();
            // Once the presenter has been garbage-collected, all further events are ignored.
            if (presenter == null) {
                return;
            }

            LogUtil.d("RefreshAdPresenter", type.name());
            if (AdsListener.AdsEventType.AD_REQUEST_SUCCESS.equals(type)) { // 广告数据请求成功
                LogUtil.d("RefreshAdPresenter",
                        "url:" + (adWidgetInfoImp == null ? "bean is null" : adWidgetInfoImp.getClickUrl()));
                // The ad is stored as delivered, even if it is null; the host then enables the
                // second floor either way.
                presenter.adInfo = adWidgetInfoImp;
                presenter.secondFloorHost.enableSecondFloor();
            } else if (AdsListener.AdsEventType.CLOSE_AD.equals(type)) { // 广告关闭
                presenter.secondFloorHost.closeSecondFloor();
            } else if (AdsListener.AdsEventType.JUMP_SCHEMA.equals(type)) { // 非芒果链接时预加载网页
                // With no ad, the url is empty. Only urls that `isMGSchemaType` rejects are
                // preloaded, and the host's boolean result is kept for `AD_FINISH`.
                String url = presenter.adInfo == null ? "" : presenter.adInfo.getClickUrl();
                if (!StringUtils.isMGSchemaType(url)) {
                    preloadSucceeded = presenter.secondFloorHost.adPreLoadUrl(url);
                }
            } else if (AdsListener.AdsEventType.AD_FINISH.equals(type)) { // 广告结束
                // There are three outcomes. A url that `isMGSchemaType` accepts opens
                // `ImgoOpenActivity`; a successful earlier preload only hides the ad; otherwise
                // the failure is logged and the floor is closed.
                String url = presenter.adInfo == null ? "" : presenter.adInfo.getClickUrl();
                if (StringUtils.isMGSchemaType(url)) { // 芒果类型
                    // The report fields are set before the router call, so they are already in
                    // place when it runs.
                    ReportParamsManager.getInstance().setPvFpa("chfloor2");
                    ReportParamsManager.getInstance().pvFpn = "1";
                    // The suffix is appended as is: for example "x?id=1" becomes
                    // "x?id=1&fpa=chfloor2". A url with no query string would get "&" without a
                    // "?".
                    new MGRouter.Builder().create("/mgtv/ImgoOpenActivity")
                            .withString("schema_url", url + "&fpa=chfloor2").build().open(BaseApplication.getContext());
                } else if (preloadSucceeded) {
                    presenter.secondFloorHost.setAdVisible(false);
                } else {
                    MLog.i("0", "RefreshAdPresenter", "预加载网页失败");
                    presenter.secondFloorHost.closeSecondFloor();
                }
            } else if (AdsListener.AdsEventType.AD_REQUEST_FAIL.equals(type)) { // 广告请求失败
                // A failed request still enables the second floor, but with `adInfo` cleared, so
                // the host shows the default title and description.
                presenter.secondFloorHost.enableSecondFloor();
                presenter.adInfo = null;
            }
        }
    }

    public interface AdEventCallback {
        void onAdEvent();
    }

    static {
        // Runs once when the class loads, so every join-point descriptor exists before any
        // instance can call a public action.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // Each descriptor records "method-execution", the public modifier, the method name, the
        // declaring class, the parameter types and names, and the return type. If a public
        // action's signature changes, its string here must change too.
        Factory joinPointFactory = new Factory("RefreshAdPresenter.java", RefreshAdPresenter.class);
        joinPointRequest = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "request", "com.cyvenor.ui.channel.refresh.RefreshAdPresenter", "java.lang.String:boolean", "channelId:isAutoRefresh", "", "void"), 79);
        joinPointRenderView = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "renderView", "com.cyvenor.ui.channel.refresh.RefreshAdPresenter", "android.view.ViewGroup", "viewGroup", "", "void"), 107);
        joinPointNotifyPullToFullscreen = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "notifyPullToFullscreen", "com.cyvenor.ui.channel.refresh.RefreshAdPresenter", "", "", "", "void"), 135);
        joinPointNotifyClose = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "notifyClose", "com.cyvenor.ui.channel.refresh.RefreshAdPresenter", "", "", "", "void"), 145);
        joinPointOnExpose = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onExpose", "com.cyvenor.ui.channel.refresh.RefreshAdPresenter", "", "", "", "void"), 155);
    }

    // Entry points invoked by the around-advice closures
    static final void renderViewAroundBody(RefreshAdPresenter refreshAdPresenter, ViewGroup viewGroup, JoinPoint joinPoint) {
        // The cast needs the join point built in `renderView` to also be a `ProceedingJoinPoint`,
        // as the AspectJ runtime's join points are.
        adviseRenderView(refreshAdPresenter, viewGroup, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void requestAroundBody(RefreshAdPresenter refreshAdPresenter, String channelId, boolean isAutoRefresh, JoinPoint joinPoint) {
        adviseRequest(refreshAdPresenter, channelId, isAutoRefresh, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void notifyPullToFullscreenAroundBody(RefreshAdPresenter refreshAdPresenter, JoinPoint joinPoint) {
        adviseNotifyPullToFullscreen(refreshAdPresenter, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void notifyCloseAroundBody(RefreshAdPresenter refreshAdPresenter, JoinPoint joinPoint) {
        adviseNotifyClose(refreshAdPresenter, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void onExposeAroundBody(RefreshAdPresenter refreshAdPresenter, JoinPoint joinPoint) {
        adviseOnExpose(refreshAdPresenter, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Overseas builds and the "debug" channel run the request body without a guard, so errors
     * propagate. Other builds catch any `Throwable`, print it and send it to `CrashReporter` with
     * the activity stack, and the caller carries on. The result is always null.
     */
    private static final Object adviseRequest(RefreshAdPresenter refreshAdPresenter, String channelId, boolean isAutoRefresh, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            requestAd(refreshAdPresenter, channelId, isAutoRefresh, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            requestAd(refreshAdPresenter, channelId, isAutoRefresh, proceedingJoinPoint);
        } else {
            try {
                requestAd(refreshAdPresenter, channelId, isAutoRefresh, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Guards the render body in the same way, so in release channels a failing `show` is reported
     * instead of crashing.
     */
    private static final Object adviseRenderView(RefreshAdPresenter refreshAdPresenter, ViewGroup viewGroup, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            renderAdView(refreshAdPresenter, viewGroup, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            renderAdView(refreshAdPresenter, viewGroup, proceedingJoinPoint);
        } else {
            try {
                renderAdView(refreshAdPresenter, viewGroup, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Same guard around the pull-to-fullscreen notification, reporting failures only outside
     * overseas and "debug" builds.
     */
    private static final Object adviseNotifyPullToFullscreen(RefreshAdPresenter refreshAdPresenter, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            notifyPullToFullscreenBody(refreshAdPresenter, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            notifyPullToFullscreenBody(refreshAdPresenter, proceedingJoinPoint);
        } else {
            try {
                notifyPullToFullscreenBody(refreshAdPresenter, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Same guard around the close notification; a `Throwable` in release channels is reported and
     * swallowed.
     */
    private static final Object adviseNotifyClose(RefreshAdPresenter refreshAdPresenter, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            notifyCloseBody(refreshAdPresenter, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            notifyCloseBody(refreshAdPresenter, proceedingJoinPoint);
        } else {
            try {
                notifyCloseBody(refreshAdPresenter, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Same guard around the exposure report; failures are reported and not rethrown except in
     * overseas or "debug" builds.
     */
    private static final Object adviseOnExpose(RefreshAdPresenter refreshAdPresenter, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            onExposeBody(refreshAdPresenter, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            onExposeBody(refreshAdPresenter, proceedingJoinPoint);
        } else {
            try {
                onExposeBody(refreshAdPresenter, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

}
