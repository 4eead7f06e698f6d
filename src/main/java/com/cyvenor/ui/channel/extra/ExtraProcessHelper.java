/*
 * Routes channel render data and ad banner requests into a three-link chain of extra processors
 * whose head is held in chainHead. Each public method wraps its arguments in an AspectJ join point
 * and a closure and hands them to LibTryCatchRuntimeAspect. The static invoke methods pass each
 * call to a matching advice method. On overseas or debug-channel builds the advice runs the body
 * directly; on other builds it catches any Throwable, prints it and reports it to CrashReporter.
 * Each body looks up one link of the chain by key and calls it only when the link has the expected
 * type. The constructor builds the chain before any call, and clean tears it down.
 */
package com.cyvenor.ui.channel.extra;

import android.support.annotation.Nullable;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.teltenix.ads.api.loader.AdConfig;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.ui.channel.center.ChannelCenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ExtraProcessHelper {

    /**
     * Static join point descriptors, one per public wrapped method, filled once by ajc$preClinit
     * when the class loads; each public method reads its own descriptor when it builds a join
     * point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    private static JoinPoint.StaticPart ajc$tjp_3 = null;
    private static JoinPoint.StaticPart ajc$tjp_4 = null;

    /**
     * Holds every head built by initProcessChain, so clean can clean and drop all of them; only
     * the latest head is also stored in chainHead.
     */
    private List<BaseExtraProcess> chainList = new ArrayList<>();
    /**
     * Start of the chain used by every body method; each body skips its work when this is null.
     */
    private BaseExtraProcess chainHead;

    static {
        // Runs in the static initializer so the descriptors exist before the first call to any
        // wrapped method.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        // One Factory names this class and source file for every descriptor below; each makeSJP
        // pairs the method-execution kind with the name, declaring type, parameter types and
        // parameter names of one public method.
        Factory factory = new Factory("ExtraProcessHelper.java", ExtraProcessHelper.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("11", "handler", "com.cyvenor.ui.channel.extra.ExtraProcessHelper", "java.util.List:com.cyvenor.ui.channel.msg.IChannelCenter", "renderDatas:center", "", "void"), 57);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("11", "processSvideo", "com.cyvenor.ui.channel.extra.ExtraProcessHelper", "java.util.List:com.cyvenor.ui.channel.common.bean.RenderData:boolean", "renderDatas:renderData:isSwitch", "", "void"), 67);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("11", "processUpgc", "com.cyvenor.ui.channel.extra.ExtraProcessHelper", "java.util.List:com.cyvenor.ui.channel.common.bean.RenderData", "renderDatas:renderData", "", "void"), 81);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("11", "processAdBanner", "com.cyvenor.ui.channel.extra.ExtraProcessHelper", "java.util.List:com.cyvenor.ui.channel.msg.IChannelCenter:int:long", "moduleDataBeans:center:position:aid", "", "void"), 95);
        ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("11", "getADSdkSlideBannerCreative", "com.cyvenor.ui.channel.extra.ExtraProcessHelper", "", "", "", "com.teltenix.ads.api.adsloader.AdsLoaderInterface"), 112);
    }

    // Entry points used by the closures: run the body through the MainAppAspect advice
    static final AdConfig invokeGetADSdkSlideBannerCreative(ExtraProcessHelper helper, JoinPoint joinPoint) {
        // The cast to ProceedingJoinPoint requires the join point passed in to be a proceeding
        // one; a plain JoinPoint would throw ClassCastException here.
        return (AdConfig) getADSdkSlideBannerCreativeAdvice(helper, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeProcessAdBanner(ExtraProcessHelper helper, List list, ChannelCenter center, int curBannerIndex, long delayTime,
            JoinPoint joinPoint) {
        processAdBannerAdvice(helper, list, center, curBannerIndex, delayTime, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeHandler(ExtraProcessHelper helper, List list, ChannelCenter center, JoinPoint joinPoint) {
        handlerAdvice(helper, list, center, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeProcessUpgc(ExtraProcessHelper helper, List list, RenderData renderData, JoinPoint joinPoint) {
        processUpgcAdvice(helper, list, renderData, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeProcessSvideo(ExtraProcessHelper helper, List list, RenderData renderData, boolean fromInStream, JoinPoint joinPoint) {
        processSvideoAdvice(helper, list, renderData, fromInStream, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The chain is built at once, so every public method can use it right after construction;
     * isAdEnable is only given to the AdsdkExtraProcess link.
     */
    public ExtraProcessHelper(boolean isAdEnable) {
        initProcessChain(isAdEnable);
    }

    public void initProcessChain(boolean isAdEnable) {
        // The chain is built innermost first, so the svideo step is the head and
        // AdsdkExtraProcess, with a null next link, is the tail. The lookups below ask the head
        // for "svideo", "upgc" and "adsdk" and then check for SvideoExtraProcess, UpgcExtraProcess and
        // AdsdkExtraProcess. If one of those types is dropped from this nesting, the matching
        // public method quietly does nothing.
        BaseExtraProcess head = new SvideoExtraProcess(new UpgcExtraProcess(new AdsdkExtraProcess(null, isAdEnable)));
        // Calling initProcessChain again appends a second head to chainList and points chainHead
        // at the new one, so the old chain no longer receives calls but is still cleaned by clean.
        chainList.add(head);
        chainHead = head;
    }

    // Overseas and debug builds let errors propagate; other builds catch and report them
    private static final Object processAdBannerAdvice(ExtraProcessHelper helper, List list, ChannelCenter center, int curBannerIndex, long delayTime,
            JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            processAdBannerBody(helper, list, center, curBannerIndex, delayTime, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            processAdBannerBody(helper, list, center, curBannerIndex, delayTime, proceedingJoinPoint);
        } else {
            try {
                processAdBannerBody(helper, list, center, curBannerIndex, delayTime, proceedingJoinPoint);
            } catch (Throwable throwable) {
                // On the guarded path the failure stops here: it is printed, reported with the
                // app's activity stack, and the caller sees a normal return.
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        // Returns null on every path, since the banner body produces no value.
        return null;
    }

    /**
     * Same build-type split as processAdBannerAdvice, wrapped around the whole-list hand-off to
     * the chain.
     */
    private static final Object handlerAdvice(ExtraProcessHelper helper, List list, ChannelCenter center,
            JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            handlerBody(helper, list, center, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handlerBody(helper, list, center, proceedingJoinPoint);
        } else {
            try {
                handlerBody(helper, list, center, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Same build-type split, wrapped around the upgc dispatch.
     */
    private static final Object processUpgcAdvice(ExtraProcessHelper helper, List list, RenderData renderData, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            processUpgcBody(helper, list, renderData, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            processUpgcBody(helper, list, renderData, proceedingJoinPoint);
        } else {
            try {
                processUpgcBody(helper, list, renderData, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Same build-type split, wrapped around the svideo dispatch; fromInStream is passed through
     * unchanged.
     */
    private static final Object processSvideoAdvice(ExtraProcessHelper helper, List list, RenderData renderData, boolean fromInStream,
            JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            processSvideoBody(helper, list, renderData, fromInStream, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            processSvideoBody(helper, list, renderData, fromInStream, proceedingJoinPoint);
        } else {
            try {
                processSvideoBody(helper, list, renderData, fromInStream, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object getADSdkSlideBannerCreativeAdvice(ExtraProcessHelper helper, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        AdConfig adConfig;
        if (AppBaseInfoUtil.isOverSea()) {
            adConfig = getADSdkSlideBannerCreativeBody(helper, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            adConfig = getADSdkSlideBannerCreativeBody(helper, proceedingJoinPoint);
        } else {
            try {
                adConfig = getADSdkSlideBannerCreativeBody(helper, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                // On the guarded path a failed lookup becomes a null creative, the same result as
                // when no adsdk link exists, so callers cannot tell the two apart.
                adConfig = null;
            }
        }
        return adConfig;
    }

    private static final void handlerBody(ExtraProcessHelper helper, List renderDatas, ChannelCenter center, JoinPoint joinPoint) {
        // The whole list and center go to the head's handle; how far they travel down the chain
        // depends on BaseExtraProcess.handle.
        if (helper.chainHead != null) {
            helper.chainHead.handle(renderDatas, center);
        }
    }

    @WithTryCatchRuntime
    public final void handler(List<RenderData> renderDatas, ChannelCenter center) {
        try {
            // this is both the executing object and the target of the join point; renderDatas and
            // center become its arguments in declared order.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, renderDatas, center);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, renderDatas, center, joinPoint};
            // The args array puts the helper first and the join point last, with the method
            // arguments between them in declared order.
            aspect.excuteWithTryCatch(new HandlerClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // handler declares no checked exceptions, so rethrow turns any Throwable escaping the
            // aspect into an unchecked one.
            throw rethrow(throwable);
        }
    }

    private static final void processSvideoBody(ExtraProcessHelper helper, List outStreamRenderDatas, RenderData renderData, boolean fromInStream,
            JoinPoint joinPoint) {
        if (helper.chainHead != null) {
            // A process returned under "svideo" that is not a SvideoExtraProcess is ignored without
            // an error.
            BaseExtraProcess process = helper.chainHead.getProcess("svideo");
            if (process instanceof SvideoExtraProcess) {
                // fromInStream comes from the caller here; processUpgcBody makes the same dispatch
                // call with a fixed false.
                process.dispatchRenderData(outStreamRenderDatas, renderData, fromInStream);
            }
        }
    }

    @WithTryCatchRuntime
    public final void processSvideo(List<RenderData> outStreamRenderDatas, RenderData renderData, boolean fromInStream) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this,
                    new Object[]{outStreamRenderDatas, renderData, Conversions.booleanObject(fromInStream)});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, outStreamRenderDatas, renderData, Conversions.booleanObject(fromInStream), joinPoint};
            aspect.excuteWithTryCatch(new ProcessSvideoClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static final void processUpgcBody(ExtraProcessHelper helper, List renderDatas, RenderData renderData, JoinPoint joinPoint) {
        if (helper.chainHead != null) {
            BaseExtraProcess process = helper.chainHead.getProcess("upgc");
            if (process instanceof UpgcExtraProcess) {
                // The third argument is always false, in the slot where processSvideo passes its
                // caller's fromInStream flag.
                process.dispatchRenderData(renderDatas, renderData, false);
            }
        }
    }

    @WithTryCatchRuntime
    public final void processUpgc(List<RenderData> renderDatas, RenderData renderData) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this, renderDatas, renderData);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, renderDatas, renderData, joinPoint};
            aspect.excuteWithTryCatch(new ProcessUpgcClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static final void processAdBannerBody(ExtraProcessHelper helper, List moduleDataBeans, ChannelCenter center, int curBannerIndex,
            long delayTime, JoinPoint joinPoint) {
        if (helper.chainHead != null) {
            BaseExtraProcess process = helper.chainHead.getProcess("adsdk");
            // Only AdsdkExtraProcess has loadBanners, so the cast relies on this check; without an
            // adsdk link the banner request does nothing.
            if (process instanceof AdsdkExtraProcess) {
                ((AdsdkExtraProcess) process).loadBanners(moduleDataBeans, center, curBannerIndex, delayTime);
            }
        }
    }

    /**
     * 这个处理广告产生的数据，通过chain实现多级责任链处理的模式
     */
    @WithTryCatchRuntime
    public final void processAdBanner(List<ChannelIndexEntity.DataBean.ModuleDataBean> moduleDataBeans, ChannelCenter center,
            int curBannerIndex, long delayTime) throws Throwable {
        // Unlike the other public methods, this one has no catch around the aspect call and
        // declares throws Throwable, so checked exceptions reach the caller unwrapped.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, this,
                new Object[]{moduleDataBeans, center, Conversions.intObject(curBannerIndex), Conversions.longObject(delayTime)});
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        // curBannerIndex and delayTime are boxed with intObject and longObject in both the join
        // point and the args array, so index 2 and delay 3000 become Integer 2 and Long 3000.
        Object[] args = {this, moduleDataBeans, center, Conversions.intObject(curBannerIndex), Conversions.longObject(delayTime), joinPoint};
        aspect.excuteWithTryCatch(new ProcessAdBannerClosure(args).linkClosureAndJoinPoint(69648));
    }

    private static final AdConfig getADSdkSlideBannerCreativeBody(ExtraProcessHelper helper, JoinPoint joinPoint) {
        if (helper.chainHead != null) {
            BaseExtraProcess process = helper.chainHead.getProcess("adsdk");
            if (process instanceof AdsdkExtraProcess) {
                return ((AdsdkExtraProcess) process).getADSdkSlideBannerCreative();
            }
        }
        // Null here means either no chain or no adsdk link of the expected type, which matches the
        // Nullable mark on the public method.
        return null;
    }

    @Nullable
    @WithTryCatchRuntime
    public final AdConfig getADSdkSlideBannerCreative() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_4, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            // The aspect returns Object, so the result is cast back to AdConfig; a null result
            // passes the cast.
            return (AdConfig) aspect.excuteWithTryCatch(new SlideBannerCreativeClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Returns rather than throws for RuntimeExceptions, so callers write throw rethrow(t) and the
     * calling method needs no return after it.
     */
    private static RuntimeException rethrow(Throwable throwable) {
        if (throwable instanceof RuntimeException) {
            return (RuntimeException) throwable;
        }
        if (throwable instanceof Error) {
            // Errors such as OutOfMemoryError are thrown as they are instead of being wrapped.
            throw (Error) throwable;
        }
        // Checked throwables are wrapped; an IOException, for example, becomes a RuntimeException
        // whose cause is that IOException.
        return new RuntimeException(throwable);
    }

    public final void clean() {
        if (chainHead != null) {
            // The head is cleaned here through chainHead and again in the loop below through
            // chainList, since the head built by initProcessChain sits in both.
            chainHead.clean();
        }

        for (Iterator<BaseExtraProcess> iter = chainList.iterator(); iter.hasNext(); ) {
            BaseExtraProcess circleExtraProcess = iter.next();
            if (circleExtraProcess != null) {
                circleExtraProcess.clean();
            }
            // Removing through the iterator empties chainList without
            // ConcurrentModificationException; chainHead is left pointing at the cleaned head.
            iter.remove();
        }
    }
}
