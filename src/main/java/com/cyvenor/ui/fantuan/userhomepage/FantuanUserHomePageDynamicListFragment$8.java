/*
 * Handles the first-page response of the fantuan dynamic feed. It saves the selected sort type,
 * then either replaces the fragment's feed with the new list or shows the empty layout. It
 * forwards the sort list as event 19 and, under some flag combinations, schedules a delayed
 * message. The call path runs from success through FeedSuccessClosure, runSuccess and
 * successAroundAdvice into applyFeedData. onPostExecute stops the refresh spinner and clears
 * isRefreshing. failed reports the error and shows the empty layout.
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
import com.cyvenor.ui.fantuan.entity.TopicSortBean;
import com.cyvenor.event.CommentEvent2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.Iterator;

class FantuanUserHomePageDynamicListFragment$8 extends ImgoHttpCallBack<FantuanFeedEntity> {
    private static JoinPoint.StaticPart successStaticPart = null;
    final FantuanUserHomePageDynamicListFragment fragment;
    /**
     * Fixed at construction. It feeds the delayed-message condition and picks the show-event value
     * posted to the presenter: true sends 3, false sends 1.
     */
    final boolean val$refresh;

    static {
        initJoinPoints();
    }

    // Join point metadata for the woven execution of success().
    private static void initJoinPoints() {
        Factory factory = new Factory("FantuanUserHomePageDynamicListFragment.java",
                FantuanUserHomePageDynamicListFragment$8.class);
        successStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "success", "com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomePageDynamicListFragment$8",
                "com.cyvenor.ui.fantuan.entity.FantuanFeedEntity", "resultData", "", "void"), 688);
    }

    static final void runSuccess(FantuanUserHomePageDynamicListFragment$8 callback, FantuanFeedEntity resultData,
            JoinPoint joinPoint) throws Throwable {
        successAroundAdvice(callback, resultData, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Inlined MainAppAspect advice: outside overseas and debug builds, crashes are caught and reported.
    private static final Object successAroundAdvice(FantuanUserHomePageDynamicListFragment$8 callback,
            FantuanFeedEntity resultData, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            applyFeedData(callback, resultData, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyFeedData(callback, resultData, proceedingJoinPoint);
        } else {
            try {
                applyFeedData(callback, resultData, proceedingJoinPoint);
            } catch (Throwable exception) {
                exception.printStackTrace();
                CrashReporter.report("1", exception, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    FantuanUserHomePageDynamicListFragment$8(FantuanUserHomePageDynamicListFragment fragment, boolean z) {
        this.fragment = fragment;
        this.val$refresh = z;
    }

    @Override
    public void previewCache(FantuanFeedEntity resultData) {
    }

    private static final void applyFeedData(final FantuanUserHomePageDynamicListFragment$8 callback,
            FantuanFeedEntity resultData, JoinPoint joinPoint) throws Throwable {
        // Once the fragment is destroyed, the response is ignored entirely, including the
        // sort-type update.
        if (!callback.fragment.isDestroyed()) {
            if (resultData != null && resultData.data != null && resultData.data.sortList != null && resultData.data.sortList.size() > 0) {
                Iterator<TopicSortBean> iterator = resultData.data.sortList.iterator();
                while (iterator.hasNext()) {
                    TopicSortBean sort = iterator.next();
                    // Only the first entry with selected equal to 1 is saved, and the loop stops
                    // there. If no entry is selected, no sort type is saved at all.
                    if (sort.selected == 1) {
                        callback.fragment.saveSortType(sort);
                        break;
                    }
                }
            } else {
                // With no sort list, a placeholder with an empty name and sortType -1 is saved, so
                // the fragment's sort type is still overwritten.
                TopicSortBean topicSortBean = new TopicSortBean();
                topicSortBean.sortName = "";
                topicSortBean.sortType = -1;
                callback.fragment.saveSortType(topicSortBean);
            }
            if (resultData == null || resultData.data == null || resultData.data.list == null) {
                callback.fragment.showEmptyLayout();
            } else {
                // An empty list shows the empty layout and leaves feedManager, the adapter and
                // canLoadMore untouched. Only a non-empty list goes on to replace the feed.
                if (resultData.data.list.size() == 0) {
                    callback.fragment.showEmptyLayout();
                } else {
                    if (callback.fragment.feedManager != null) {
                        // The previous entries are cleared and the adapter notified before
                        // showDynamicList receives the new result with false.
                        callback.fragment.feedManager.clear();
                    }
                    if (callback.fragment.adapter != null) {
                        callback.fragment.adapter.notifyDataSetChanged();
                    }
                    callback.fragment.showDynamicList(resultData, false);
                    CommentEvent2 message = new CommentEvent2(19);
                    message.sortList = resultData.data.sortList;
                    message.fantuanId = callback.fragment.fantuanId;
                    // If the fragment is not visible, the message is kept in pendingEvent,
                    // replacing any message stored there earlier.
                    if (callback.fragment.mIsVisible) {
                        callback.fragment.sendEventMessage(message);
                    } else {
                        callback.fragment.pendingEvent = message;
                    }
                    // Any one of four cases schedules message 8448 with delay 1000. They are:
                    // fantuanKey 256 alone; 257 with hasAutoPlayed; an active pull-to-refresh; or
                    // a refresh together with isSortChanged. For example, key 257, hasAutoPlayed
                    // false, not refreshing, refresh true and isSortChanged true schedules it.
                    // Both flags are reset first, so a later response needs them set again.
                    if (callback.fragment.fantuanKey == 256 || ((callback.fragment.fantuanKey == 257 && callback.fragment.hasAutoPlayed) || ((callback.fragment.mRefreshLayout != null && callback.fragment.mRefreshLayout.isRefreshing()) || (callback.val$refresh && callback.fragment.isSortChanged)))) {
                        callback.fragment.hasAutoPlayed = false;
                        callback.fragment.isSortChanged = false;
                        callback.fragment.sendMessageDelayed(8448, 1000);
                    }
                    // View.post runs the show event later on the UI thread. The presenter and
                    // fantuanKey are checked at that time, not when the runnable is posted.
                    callback.fragment.mRvIndex.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback.fragment.presenter != null && callback.fragment.fantuanKey != 257) {
                                callback.fragment.presenter.sendShowEvent(callback.val$refresh ? 3 : 1);
                            }
                        }
                    });
                    // Load-more is enabled only after a non-empty first page has been shown.
                    callback.fragment.canLoadMore = true;
                }
                // This runs for empty lists too, so the sort dialog is refreshed whenever a list
                // is present at all.
                if (resultData.data.sortList != null && callback.fragment.sortDialog != null) {
                    callback.fragment.sortDialog.setSortList(resultData.data.sortList);
                }
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void success(FantuanFeedEntity resultData) {
        try {
            JoinPoint joinPoint = Factory.makeJP(successStaticPart, this, this, resultData);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, resultData, joinPoint};
            aspect.excuteWithTryCatch(new FeedSuccessClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void failed(@Nullable FantuanFeedEntity result, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
        super.failed(result, httpStatus, errorCode, errorMsg, throwable);
        String url = null;
        if (getTraceObject() != null) {
            url = getTraceObject().getUrl();
        }
        UEECReportEvent.createEvent().reportRequestURlError(errorMsg, url, String.valueOf(errorCode), String.valueOf(httpStatus));
        // Unlike the other callbacks' failed, this one also switches the fragment to the empty
        // layout.
        this.fragment.showEmptyLayout();
    }

    @Override
    public void onPostExecute(HttpResponseObject httpResponseObject, Object tag, Throwable exception) {
        super.onPostExecute(httpResponseObject, tag, exception);
        // The spinner is stopped only if it is still showing, while isRefreshing is cleared
        // unconditionally. The next callback reads that flag when choosing its show-event value.
        if (this.fragment.mRefreshLayout != null && this.fragment.mRefreshLayout.isRefreshing()) {
            this.fragment.mRefreshLayout.setRefreshing(false);
        }
        this.fragment.isRefreshing = false;
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Runs runSuccess for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class FeedSuccessClosure extends AroundClosure {
        FeedSuccessClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Rebuilds the call from the slots filled in success; the run argument array is
            // ignored.
            runSuccess((FantuanUserHomePageDynamicListFragment$8) state[0], (FantuanFeedEntity) state[1], (JoinPoint) state[2]);
            return null;
        }
    }
}
