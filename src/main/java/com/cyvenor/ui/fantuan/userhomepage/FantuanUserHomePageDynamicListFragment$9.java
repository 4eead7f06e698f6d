/*
 * Handles a recommendation response. It adds up to three of the returned entries to the fragment's
 * feed as FantuanRecommendItem objects and, unless fantuanKey is 257, posts a show event to the
 * presenter. The call path runs from success through RecommendSuccessClosure, runSuccess and
 * successAroundAdvice into addRecommendItems. onPostExecute then calls the fragment's
 * getStarActInfo. A failed request only reports its URL and codes.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import org.aspectj.runtime.internal.Conversions;

import org.aspectj.runtime.internal.AroundClosure;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.fantuan.entity.FantuanFeedEntity;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FantuanUserHomePageDynamicListFragment$9 extends ImgoHttpCallBack<FantuanFeedEntity> {
    private static JoinPoint.StaticPart successStaticPart = null;
    final FantuanUserHomePageDynamicListFragment fragment;

    static {
        initJoinPoints();
    }

    // Join point metadata for the woven execution of success().
    private static void initJoinPoints() {
        Factory factory = new Factory("FantuanUserHomePageDynamicListFragment.java",
                FantuanUserHomePageDynamicListFragment$9.class);
        successStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "success", "com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomePageDynamicListFragment$9",
                "com.cyvenor.ui.fantuan.entity.FantuanFeedEntity", "resultData", "", "void"), 797);
    }

    /**
     * Reaches the advice through the MainAppAspect singleton, passing the join point again as the
     * proceeding one.
     */
    static final void runSuccess(FantuanUserHomePageDynamicListFragment$9 callback, FantuanFeedEntity resultData,
            JoinPoint joinPoint) {
        successAroundAdvice(callback, resultData, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Inlined MainAppAspect advice: outside overseas and debug builds, crashes are caught and reported.
    private static final Object successAroundAdvice(FantuanUserHomePageDynamicListFragment$9 callback,
            FantuanFeedEntity resultData, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            addRecommendItems(callback, resultData, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            addRecommendItems(callback, resultData, proceedingJoinPoint);
        } else {
            try {
                addRecommendItems(callback, resultData, proceedingJoinPoint);
            } catch (Throwable exception) {
                exception.printStackTrace();
                CrashReporter.report("1", exception, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    FantuanUserHomePageDynamicListFragment$9(FantuanUserHomePageDynamicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void previewCache(FantuanFeedEntity resultData) {
    }

    private static final void addRecommendItems(final FantuanUserHomePageDynamicListFragment$9 callback,
            FantuanFeedEntity resultData, JoinPoint joinPoint) {
        int j;
        // A null data or list, or an empty list, skips adding, but the show event below is still
        // posted.
        if (!(resultData.data == null || resultData.data.list == null || resultData.data.list.size() <= 0)) {
            // Caps the count at three: 5 entries add 3 items, 2 entries add 2.
            if (resultData.data.list.size() > 3) {
                j = 3;
            } else {
                j = resultData.data.list.size();
            }
            for (int i = 0; i < j; i++) {
                FantuanRecommendItem item = new FantuanRecommendItem(resultData.data.list.get(i));
                // feedManager is checked per item. If it is null nothing is added, yet the adapter
                // below is still notified once.
                if (callback.fragment.feedManager != null) {
                    callback.fragment.feedManager.addFeed(item);
                }
            }
            callback.fragment.adapter.notifyDataSetChanged();
        }
        // The show event is skipped when there is no list view or fantuanKey is 257.
        if (callback.fragment.mRvIndex != null && callback.fragment.fantuanKey != 257) {
            callback.fragment.mRvIndex.post(new Runnable() {
                @Override
                public void run() {
                    // isRefreshing is read when the runnable runs, not when it is posted: 3 while
                    // refreshing, otherwise 1.
                    callback.fragment.presenter.sendShowEvent(callback.fragment.isRefreshing ? 3 : 1);
                }
            });
        }
    }

    @Override
    @WithTryCatchRuntime
    public void success(FantuanFeedEntity resultData) {
        try {
            JoinPoint joinPoint = Factory.makeJP(successStaticPart, this, this, resultData);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, resultData, joinPoint};
            aspect.excuteWithTryCatch(new RecommendSuccessClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void failed(@Nullable FantuanFeedEntity result, int i, int requestCode, @Nullable String msg, @Nullable Throwable e) {
        super.failed(result, i, requestCode, msg, e);
        String url = null;
        if (getTraceObject() != null) {
            url = getTraceObject().getUrl();
        }
        UEECReportEvent.createEvent().reportRequestURlError(msg, url, String.valueOf(requestCode), String.valueOf(i));
    }

    @Override
    public void onPostExecute(HttpResponseObject httpResponseObject, Object tag, Throwable exception) {
        super.onPostExecute(httpResponseObject, tag, exception);
        // After the base handling, every completion handled here hands on to the fragment's
        // getStarActInfo.
        this.fragment.getStarActInfo();
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Runs runSuccess for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class RecommendSuccessClosure extends AroundClosure {
        RecommendSuccessClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Casts the slots in the order success filled them: receiver, result, join point.
            runSuccess((FantuanUserHomePageDynamicListFragment$9) state[0], (FantuanFeedEntity) state[1], (JoinPoint) state[2]);
            return null;
        }
    }
}
