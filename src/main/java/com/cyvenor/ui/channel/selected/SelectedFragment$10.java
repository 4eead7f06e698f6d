/*
 * Handles the channel ad response and decides whether to show the fragment's top ad. onPostExecute
 * records whether the ad view is on screen and runs the base handling. While the fragment is
 * visible, it also queues message 70 five minutes later. success is routed through
 * LibTryCatchRuntimeAspect with a closure built from its arguments. runSuccess and guardedSuccess
 * then lead to updateTopAd, which stores the data and applies the pop and refresh strategies.
 */
package com.cyvenor.ui.channel.selected;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.net.entity.ChannelAdEntity;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.ImgoApplication;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SelectedFragment$10 extends ImgoHttpCallBack<ChannelAdEntity> {
    /**
     * Static AspectJ descriptor of success(ChannelAdEntity), built once in the static initializer
     * and used for every join point that success creates.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final SelectedFragment fragment;

    static {
        initJoinPoints();
    }

    SelectedFragment$10(SelectedFragment selectedFragment) {
        this.fragment = selectedFragment;
    }

    @Override
    public void onPostExecute(HttpResponseObject httpResponseObject, Object obj, Throwable th) {
        boolean visible;
        SelectedFragment selectedFragment = this.fragment;
        // 0 is View.VISIBLE, so topAdVisible becomes true only when the ad view exists and is
        // visible at this moment.
        if (this.fragment.rlTopAd == null || this.fragment.rlTopAd.getVisibility() != 0) {
            visible = false;
        } else {
            visible = true;
        }
        selectedFragment.topAdVisible = visible;
        super.onPostExecute(httpResponseObject, obj, th);
        // 300000 ms is 5 minutes; nothing is queued while the fragment is not visible.
        if (this.fragment.isFragmentVisible) {
            this.fragment.sendMessageDelayed(70, 300000);
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("SelectedFragment.java", SelectedFragment$10.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "success", "com.cyvenor.ui.channel.selected.SelectedFragment$10", "com.cyvenor.net.entity.ChannelAdEntity", "resultData", "", "void"), 2029);
    }

    /**
     * Takes the same three values, in the same order, that success packs into its args array.
     */
    static final void runSuccess(SelectedFragment$10 outerThis, ChannelAdEntity resultData, JoinPoint joinPoint) throws Throwable {
        guardedSuccess(outerThis, resultData, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the body directly overseas and in debug builds; otherwise reports a crash instead of propagating it.
    private static final Object guardedSuccess(SelectedFragment$10 outerThis, ChannelAdEntity resultData, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            updateTopAd(outerThis, resultData, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            updateTopAd(outerThis, resultData, proceedingJoinPoint);
        } else {
            try {
                updateTopAd(outerThis, resultData, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Does nothing, so a cached preview changes no state here; only success updates the ad.
     */
    @Override
    public void previewCache(ChannelAdEntity resultData) {
    }

    private static final void updateTopAd(SelectedFragment$10 outerThis, ChannelAdEntity resultData, JoinPoint joinPoint) throws Throwable {
        if (resultData != null && resultData.data != null) {
            outerThis.fragment.channelAdData = resultData.data;
            // showPolitic runs for any non-null data, even when the response has no ad block.
            outerThis.fragment.showPolitic();
            if (outerThis.fragment.channelAdData != null && outerThis.fragment.channelAdData.ad != null) {
                // A positive override replaces the server's refresh interval in the stored data
                // itself; zero or less keeps the server value.
                if (outerThis.fragment.adRefreshStrategyOverride > 0.0F) {
                    outerThis.fragment.channelAdData.ad.adRefreshStrategy = outerThis.fragment.adRefreshStrategyOverride;
                }
                // With adShowState 1, only adPopStrategy decides. Otherwise the ad is shown if it
                // was never shown, or if at least adRefreshStrategy hours have passed since
                // lastTopAdShowTime. Example: 0.5 × 60 × 60 × 1000 = 1,800,000 ms, so an ad last
                // shown 20 minutes ago is skipped and one shown 40 minutes ago appears again.
                if (outerThis.fragment.adShowState == 1) {
                    if (outerThis.fragment.channelAdData.ad.adPopStrategy == 1) {
                        outerThis.fragment.showTopAd();
                    }
                } else if (outerThis.fragment.channelAdData.ad.adRefreshStrategy > 0.0F && (outerThis.fragment.lastTopAdShowTime == 0L
                        || System.currentTimeMillis() - outerThis.fragment.lastTopAdShowTime
                        >= outerThis.fragment.channelAdData.ad.adRefreshStrategy * 60.0F * 60.0F * 1000.0F)) {
                    outerThis.fragment.showTopAd();
                }
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void success(ChannelAdEntity resultData) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, resultData);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, resultData, joinPoint};
            // The join point and args go to the crash-catching aspect rather than the body running
            // inline here.
            aspect.excuteWithTryCatch(new ChannelAdSuccessClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            // Passes any throwable on unchanged, checked or not.
            throw rethrow(e);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
