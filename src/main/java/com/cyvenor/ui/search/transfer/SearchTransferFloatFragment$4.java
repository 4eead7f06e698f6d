/*
 * Handles each load-more page for SearchTransferFloatFragment by appending its items to the
 * adapter that the first-page callback created, and updating or clearing the paging URL. It has
 * the same shape as the first-page callback. success builds a join point from staticPart, wraps it
 * in a closure run by LibTryCatchRuntimeAspect, and the append work reaches appendData_aroundBody1
 * through runAppendData and aroundAppendData. It depends on the fragment's resultAdapter and
 * loadMoreUrl fields, which it reads and writes directly.
 */
package com.cyvenor.ui.search.transfer;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.net.entity.SearchTransferResultEntity;
import com.cyvenor.ui.ImgoApplication;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SearchTransferFloatFragment$4 extends ImgoHttpCallBack {
    /**
     * Join point description for success(SearchTransferResultEntity), built once when the class
     * loads.
     */
    private static JoinPoint.StaticPart staticPart = null;
    final SearchTransferFloatFragment fragment;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("SearchTransferFloatFragment.java", SearchTransferFloatFragment$4.class);
        // The signature names the public success method that takes one SearchTransferResultEntity
        // called entity and returns void.
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "success", "com.cyvenor.ui.search.transfer.SearchTransferFloatFragment$4",
                "com.cyvenor.net.entity.SearchTransferResultEntity", "entity", "", "void"), 174);
    }

    SearchTransferFloatFragment$4(SearchTransferFloatFragment fragment) {
        super();
        this.fragment = fragment;
    }

    static final void runAppendData(SearchTransferFloatFragment$4 callback, SearchTransferResultEntity entity, JoinPoint joinPoint) {
        aroundAppendData(callback, entity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void appendData_aroundBody1(SearchTransferFloatFragment$4 callback, SearchTransferResultEntity entity, JoinPoint joinPoint) {
        // Appending needs an existing adapter and at least one new item. Example: contents of size
        // 0 skips the append and clears loadMoreUrl, which stops further paging.
        if (callback.fragment.resultAdapter != null && entity.data != null && (entity.data.contents).size() > 0) {
            // hasMore false also sets the URL to null, so the last page ends the load-more chain.
            callback.fragment.loadMoreUrl = entity.data.hasMore ? entity.data.moreUrl : null;
            callback.fragment.resultAdapter.setMoreData(entity.data.contents);
            return;
        }
        // Every path that does not append clears the URL, so a bad or empty page never triggers
        // another request.
        callback.fragment.loadMoreUrl = null;
    }

    // Overseas and debug builds run the body unguarded; other builds report any throwable instead.
    private static final Object aroundAppendData(SearchTransferFloatFragment$4 callback, SearchTransferResultEntity entity, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            appendData_aroundBody1(callback, entity, (JoinPoint) proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            appendData_aroundBody1(callback, entity, (JoinPoint) proceedingJoinPoint);
        } else {
            // Outside overseas builds and the debug channel, a throwable from the append is
            // printed and reported with code "1" instead of reaching the caller.
            try {
                appendData_aroundBody1(callback, entity, proceedingJoinPoint);
                return null;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    @Override
    public void failed(@Nullable Object response, int code, int msg, @Nullable String desc, @Nullable Throwable err) {
        // Null casts fine; any other non-entity type throws ClassCastException here.
        handleFailure((SearchTransferResultEntity) response, code, msg, desc, err);
    }

    @Override
    public void previewCache(Object response) {
        // previewResult does nothing, so cached pages are not shown.
        previewResult((SearchTransferResultEntity) response);
    }

    @Override
    @WithTryCatchRuntime
    public void success(Object entity) {
        success((SearchTransferResultEntity) entity);
    }

    @WithTryCatchRuntime
    public void success(SearchTransferResultEntity entity) {
        try {
            // The closure carries this callback, the entity and a join point for staticPart, and
            // LibTryCatchRuntimeAspect runs it.
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new ZFeedVideoClosure(new Object[]{this, entity, Factory.makeJP(staticPart, this, this, entity)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Propagates the original throwable unwrapped, even when it is checked.
            throw rethrow(throwable);
        }
    }

    public void previewResult(SearchTransferResultEntity response) {

    }

    public void handleFailure(@Nullable SearchTransferResultEntity response, int code, int msg, @Nullable String desc, @Nullable Throwable err) {
        super.failed(response, code, msg, desc, err);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException where it is called, which lets a checked throwable
        // through without a throws clause.
        throw (T) thrown;
    }
}
