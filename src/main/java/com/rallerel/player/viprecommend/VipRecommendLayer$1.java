package com.rallerel.player.viprecommend;

import android.support.annotation.Nullable;

import com.rallerel.player.bean.VipRecommendEntity;
import com.rallerel.player.utils.UmengAnalytics;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.task.http.HttpResponseObject;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * The VIP recommendation request's callback. An answer with data keeps its report URLs and shows
 * the recommendation; anything else, or a failed request, skips to the next step.
 */
class VipRecommendLayer$1 extends HttpCallBack<VipRecommendEntity> {
    private static JoinPoint.StaticPart successJoinPoint = null;
    private static JoinPoint.StaticPart failedJoinPoint = null;
    private static JoinPoint.StaticPart previewCacheJoinPoint = null;
    private static JoinPoint.StaticPart postExecuteJoinPoint = null;
    final VipRecommendLayer outer;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("VipRecommendLayer.java", VipRecommendLayer$1.class);
        String type = "com.rallerel.player.viprecommend.VipRecommendLayer$1";
        successJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "success", type, "com.rallerel.player.bean.VipRecommendEntity", "entity", "", "void"), 0);
        failedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "failed", type, "com.rallerel.player.bean.VipRecommendEntity:int:int:java.lang.String:java.lang.Throwable", "entity:httpStatus:errorCode:errorMsg:throwable", "", "void"), 0);
        previewCacheJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "previewCache", type, "com.rallerel.player.bean.VipRecommendEntity", "entity", "", "void"), 0);
        postExecuteJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPostExecute", type, "com.cyvenor.task.http.HttpResponseObject:java.lang.Object:java.lang.Throwable", "result:extra:throwable", "", "void"), 0);
    }

    VipRecommendLayer$1(VipRecommendLayer this$0) {
        this.outer = this$0;
    }

    static final void successBody(VipRecommendLayer$1 callback, VipRecommendEntity entity, JoinPoint joinPoint) {
        VipRecommendLayer layer = callback.outer;
        if (entity != null && entity.data != null) {
            layer.mShowReportUrls = entity.data.show_report_urls;
            layer.mClickReportUrls = entity.data.click_report_urls;
            layer.mCloseReportUrls = entity.data.close_report_urls;
            layer.showVipRecommend(entity);
        } else {
            skip(layer);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void success(VipRecommendEntity entity) {
        try {
            JoinPoint joinPoint = Factory.makeJP(successJoinPoint, this, this, entity);
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new VipRecommendLayer$1$SuccessClosure(new Object[]{this, entity, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    static final void failedBody(VipRecommendLayer$1 callback, VipRecommendEntity entity, int httpStatus, int errorCode, String errorMsg, Throwable throwable, JoinPoint joinPoint) {
        skip(callback.outer);
    }

    @Override
    @WithTryCatchRuntime
    public void failed(@Nullable VipRecommendEntity entity, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
        try {
            Object[] args = {entity, Conversions.intObject(httpStatus), Conversions.intObject(errorCode), errorMsg, throwable};
            JoinPoint joinPoint = Factory.makeJP(failedJoinPoint, this, this, args);
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new VipRecommendLayer$1$FailedClosure(new Object[]{this, entity, Conversions.intObject(httpStatus), Conversions.intObject(errorCode), errorMsg, throwable, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    static final void previewCacheBody(VipRecommendLayer$1 callback, VipRecommendEntity entity, JoinPoint joinPoint) {
        // A cached answer is not shown: the recommendation waits for the live one.
    }

    @Override
    @WithTryCatchRuntime
    public void previewCache(VipRecommendEntity entity) {
        try {
            JoinPoint joinPoint = Factory.makeJP(previewCacheJoinPoint, this, this, entity);
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new VipRecommendLayer$1$PreviewCacheClosure(new Object[]{this, entity, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    static final void onPostExecuteBody(VipRecommendLayer$1 callback, HttpResponseObject result, Object extra, Throwable throwable, JoinPoint joinPoint) {
        callback.superOnPostExecute(result, extra, throwable);
    }

    @Override
    @WithTryCatchRuntime
    public void onPostExecute(HttpResponseObject result, Object extra, Throwable throwable) {
        try {
            JoinPoint joinPoint = Factory.makeJP(postExecuteJoinPoint, this, this, new Object[]{result, extra, throwable});
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new VipRecommendLayer$1$PostExecuteClosure(new Object[]{this, result, extra, throwable, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    private void superOnPostExecute(HttpResponseObject result, Object extra, Throwable throwable) {
        super.onPostExecute(result, extra, throwable);
    }

    /** Skips the layer and reports how long the request took (milliseconds, as int). */
    private static void skip(VipRecommendLayer layer) {
        layer.skipToNextProcess();
        if (layer.canReport) {
            UmengAnalytics.CoreApiConsume.reportEventValue("VIP-Skip-Consume", (int) (System.currentTimeMillis() - layer.mStartTime));
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
