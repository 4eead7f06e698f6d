/*
 * Handles the response of the first search-transfer request and fills
 * SearchTransferFloatFragment's title, result list and paging URL from it. The typed success call
 * packs this callback, the response and a join point built from staticPart into a closure and
 * hands it to LibTryCatchRuntimeAspect. The display work is in display_aroundBody1, which
 * runDisplay reaches through aroundDisplay. Failures and cached previews are cast to
 * SearchTransferResultEntity and routed to handleFailure and previewResult. The callback writes
 * the fragment's package-private fields directly, so it must be built with the fragment it
 * updates.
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
import com.cyvenor.ui.search.adapter.SearchfloatResultAdapter;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SearchTransferFloatFragment$3 extends ImgoHttpCallBack {
    /**
     * Describes the execution of success(SearchTransferResultEntity); set once in the static
     * initializer and reused for every join point that success creates.
     */
    private static JoinPoint.StaticPart staticPart = null;
    /**
     * The fragment whose views and paging state this callback writes; fixed at construction.
     */
    final SearchTransferFloatFragment fragment;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("SearchTransferFloatFragment.java", SearchTransferFloatFragment$3.class);
        // The signature names the public success method that takes one SearchTransferResultEntity
        // called response and returns void.
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "success", "com.cyvenor.ui.search.transfer.SearchTransferFloatFragment$3",
                "com.cyvenor.net.entity.SearchTransferResultEntity", "response", "", "void"), 131);
    }

    SearchTransferFloatFragment$3(SearchTransferFloatFragment fragment) {
        super();
        this.fragment = fragment;
    }

    static final void runDisplay(SearchTransferFloatFragment$3 callback, SearchTransferResultEntity response, JoinPoint joinPoint) {
        aroundDisplay(callback, response, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void display_aroundBody1(SearchTransferFloatFragment$3 callback, SearchTransferResultEntity response, JoinPoint joinPoint) {
        // A destroyed fragment or a null response leaves the UI untouched, and so does null data
        // or null contents, so the previous adapter and loadMoreUrl stay as they were.
        if (!callback.fragment.isDestroyed() && response != null) {
            if (response.data == null)
                return;
            if (response.data.contents != null) {
                callback.fragment.tvTitle.setText(response.data.title);
                // Paging goes on only when hasMore is true; with hasMore false loadMoreUrl becomes
                // null and the fragment's loadMore sends no request.
                callback.fragment.loadMoreUrl = response.data.hasMore ? response.data.moreUrl : null;
                // A new adapter replaces any earlier one on each call, and later pages are
                // appended to this instance.
                callback.fragment.resultAdapter = new SearchfloatResultAdapter(callback.fragment.getActivity(), response.data.contents);
                callback.fragment.resultAdapter.setQueryString(response.data.query);
                callback.fragment.lvSearchResults.setAdapter(callback.fragment.resultAdapter);
                return;
            }
        }
    }

    // Overseas and debug builds run the body unguarded; other builds report any throwable instead.
    private static final Object aroundDisplay(SearchTransferFloatFragment$3 callback, SearchTransferResultEntity response, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            display_aroundBody1(callback, response, (JoinPoint) proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            display_aroundBody1(callback, response, (JoinPoint) proceedingJoinPoint);
        } else {
            // Example: outside overseas builds and the debug channel, a NullPointerException from
            // the body is printed, reported with code "1" and the activity stack, and the method
            // still returns null instead of propagating it.
            try {
                display_aroundBody1(callback, response, (JoinPoint) proceedingJoinPoint);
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
        // A response that is not a SearchTransferResultEntity fails this cast with
        // ClassCastException; null passes through.
        handleFailure((SearchTransferResultEntity) response, code, msg, desc, err);
    }

    @Override
    public void previewCache(Object response) {
        // previewResult is empty, so cached previews never reach the screen.
        previewResult((SearchTransferResultEntity) response);
    }

    @Override
    @WithTryCatchRuntime
    public void success(Object response) {
        // Narrows to the typed overload, which does the wrapped work.
        success((SearchTransferResultEntity) response);
    }

    @WithTryCatchRuntime
    public void success(SearchTransferResultEntity response) {
        try {
            // The closure carries this callback, the response and a fresh join point for
            // staticPart, and LibTryCatchRuntimeAspect runs it.
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new NewsFeedVideoClickClosure(new Object[]{this, response, Factory.makeJP(staticPart, this, this, response)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Whatever escapes is rethrown as it is, checked or not, without being wrapped.
            throw rethrow(throwable);
        }
    }

    public void previewResult(SearchTransferResultEntity response) {

    }

    public void handleFailure(@Nullable SearchTransferResultEntity response, int code, int msg, @Nullable String desc, @Nullable Throwable err) {
        // Keeps the base class's failure handling unchanged.
        super.failed(response, code, msg, desc, err);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so a checked throwable leaves
        // without a throws clause, and the return type lets the caller write throw rethrow(...).
        throw (T) thrown;
    }
}
