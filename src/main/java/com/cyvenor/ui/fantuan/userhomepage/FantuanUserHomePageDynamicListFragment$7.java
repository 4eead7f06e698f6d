/*
 * Handles the response to a hot-topic request for the user home page dynamic list. On the first
 * usable response it builds the fragment's hot-topic feed item; once that item exists, later
 * responses append their topics to it. success does not do this work itself: it hands
 * HotTopicSuccessClosure to LibTryCatchRuntimeAspect, whose run calls runSuccess, then
 * successAroundAdvice, then insertHotTopic. The callback reads and writes the fragment's
 * hotTopicFeed, feedManager, adapter and hotTopicPage. A failed request only reports its URL and
 * codes.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import org.aspectj.runtime.internal.Conversions;

import org.aspectj.runtime.internal.AroundClosure;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.rallerel.player.info.pop.FantuanTopicListEntity;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendItem;
import com.cyvenor.widget.CommonRecyclerAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FantuanUserHomePageDynamicListFragment$7 extends ImgoHttpCallBack<FantuanTopicListEntity> {
    /**
     * Set once by the static initializer before any success call, and used as the template for
     * each per-call join point built in success.
     */
    private static JoinPoint.StaticPart successStaticPart = null;
    final FantuanUserHomePageDynamicListFragment fragment;
    /**
     * Adapter passed at construction. It is notified only on the append path, while the first
     * insert notifies the fragment's own adapter instead.
     */
    final CommonRecyclerAdapter val$adapter;

    static {
        initJoinPoints();
    }

    // Join point metadata for the woven execution of success().
    private static void initJoinPoints() {
        Factory factory = new Factory("FantuanUserHomePageDynamicListFragment.java",
                FantuanUserHomePageDynamicListFragment$7.class);
        successStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "success", "com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomePageDynamicListFragment$7",
                "com.rallerel.player.info.pop.FantuanTopicListEntity", "resultData", "", "void"), 626);
    }

    static final void runSuccess(FantuanUserHomePageDynamicListFragment$7 callback, FantuanTopicListEntity resultData,
            JoinPoint joinPoint) {
        // Passes the same join point twice; the second copy, cast to ProceedingJoinPoint, is the
        // one forwarded to insertHotTopic.
        successAroundAdvice(callback, resultData, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Inlined MainAppAspect advice: outside overseas and debug builds, crashes are caught and reported.
    private static final Object successAroundAdvice(FantuanUserHomePageDynamicListFragment$7 callback,
            FantuanTopicListEntity resultData, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            insertHotTopic(callback, resultData, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            insertHotTopic(callback, resultData, proceedingJoinPoint);
        } else {
            try {
                insertHotTopic(callback, resultData, proceedingJoinPoint);
            } catch (Throwable exception) {
                exception.printStackTrace();
                CrashReporter.report("1", exception, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    FantuanUserHomePageDynamicListFragment$7(FantuanUserHomePageDynamicListFragment fragment, CommonRecyclerAdapter commonRecyclerAdapter) {
        this.fragment = fragment;
        this.val$adapter = commonRecyclerAdapter;
    }

    @Override
    public void previewCache(FantuanTopicListEntity resultData) {
    }

    private static final void insertHotTopic(FantuanUserHomePageDynamicListFragment$7 callback,
            FantuanTopicListEntity resultData, JoinPoint joinPoint) {
        // Only a response with code 200 and a non-empty list changes the feed. A null data or
        // list, or an empty list, still falls through to the page increment below.
        if (resultData.code == 200 && resultData.data != null && resultData.data.list != null && resultData.data.list.size() > 0) {
            // The item is created only while hotTopicFeed is unset and feedManager exists. If
            // hotTopicFeed is already set, or feedManager is null, the response takes the append
            // branch instead.
            if (callback.fragment.hotTopicFeed == null && callback.fragment.feedManager != null) {
                callback.fragment.hotTopicFeed = new FantuanRecommendItem(resultData);
                callback.fragment.hotTopicFeed.title = resultData.data.cardName;
                callback.fragment.hotTopicFeed.itemType = -11;
                callback.fragment.feedManager.addHotTopicFeed(callback.fragment.hotTopicFeed);
                // The fragment's adapter is notified only when it already reports more than one
                // entry; with one or none, the item is just handed to feedManager.
                if (callback.fragment.adapter.getCount() > 1) {
                    callback.fragment.adapter.notifyDataSetChanged();
                }
            } else if (callback.val$adapter != null) {
                // New topics are appended only when the existing item has a full chain down to its
                // list. Otherwise they are dropped, but val$adapter is still notified.
                if (callback.fragment.hotTopicFeed != null && callback.fragment.hotTopicFeed.topicListEntity != null && callback.fragment.hotTopicFeed.topicListEntity.data != null && callback.fragment.hotTopicFeed.topicListEntity.data.list != null) {
                    callback.fragment.hotTopicFeed.topicListEntity.data.list.addAll(resultData.data.list);
                }
                callback.val$adapter.notifyDataSetChanged();
            }
        }
        // Advances on every success, including responses that added nothing. For example, two
        // empty responses move it from 1 to 3.
        callback.fragment.hotTopicPage++;
    }

    @Override
    @WithTryCatchRuntime
    public void success(FantuanTopicListEntity resultData) {
        try {
            // Packs the receiver, the result and the join point into the closure so the try/catch
            // aspect runs the body. Anything escaping is rethrown unchanged.
            JoinPoint joinPoint = Factory.makeJP(successStaticPart, this, this, resultData);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, resultData, joinPoint};
            aspect.excuteWithTryCatch(new HotTopicSuccessClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void failed(@Nullable FantuanTopicListEntity result, int i, int requestCode, @Nullable String msg, @Nullable Throwable e) {
        super.failed(result, i, requestCode, msg, e);
        String url = null;
        // url stays null when there is no trace object, and the report is still sent. msg and url
        // come first, then requestCode and i, both turned into strings.
        if (getTraceObject() != null) {
            url = getTraceObject().getUrl();
        }
        UEECReportEvent.createEvent().reportRequestURlError(msg, url, String.valueOf(requestCode), String.valueOf(i));
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so a checked throwable can leave success, which
        // declares none. The return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    /**
     * Runs runSuccess for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class HotTopicSuccessClosure extends AroundClosure {
        HotTopicSuccessClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // The slot order must match the array built in success (receiver, result, join point);
            // any other order fails here with a ClassCastException.
            runSuccess((FantuanUserHomePageDynamicListFragment$7) state[0], (FantuanTopicListEntity) state[1], (JoinPoint) state[2]);
            return null;
        }
    }
}
