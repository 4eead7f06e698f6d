/*
 * Receives feed player events (load more, scroll, play, hide floats, source ready) and applies
 * them to the shared ImmersivePlayActivity state. Each public callback builds an AspectJ join
 * point from a static part set once in the static initializer. It packs this, its arguments and
 * the join point into a state array and hands a closure built from that array to
 * LibTryCatchRuntimeAspect.excuteWithTryCatch. The matching static run/Safely pair then calls a
 * private worker. On overseas builds or the debug channel the worker runs directly, so its errors
 * propagate; on any other channel a try/catch prints each error and reports it to CrashReporter.
 * The workers read and write activity fields such as feedItems, mCurIndex, mPlId, idx and
 * currentVideoId.
 */
package com.cyvenor.ui.channel.immersive;

import android.text.TextUtils;

import com.rallerel.imgo.ImmersiveSeriesReportData;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.statistics.bigdata.ExposureEvent;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.immersive.entity.FeedListEntity;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 沉浸式feed流播放回调
 */
class FeedPlayerCallback implements ImmersivePlayerManager.ImmersivePlayerListener {

    /**
     * Owning activity, held strongly; every worker reads or changes its fields directly.
     */
    final ImmersivePlayActivity activity;

    FeedPlayerCallback(ImmersivePlayActivity activity) {
        this.activity = activity;
    }

    @WithTryCatchRuntime
    @Override
    public void loadMore() {
        // The state array for this no-argument call is {this, joinPoint}. Any Throwable from the
        // aspect is thrown again unchanged by rethrow rather than wrapped.
        try {
            JoinPoint joinPoint = Factory.makeJP(loadMorePoint, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, joinPoint};
            aspect.excuteWithTryCatch(new LoadMoreClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Worker for loadMore that asks the activity for the next feed page.
     */
    private void requestFeeds() {
        activity.requestFeedList();
    }

    @WithTryCatchRuntime
    @Override
    public void scrollToPos(int pos) {
        try {
            // pos is boxed with Conversions.intObject twice, once for the join point arguments and
            // once for the state array, whose order is {this, pos, joinPoint}.
            JoinPoint joinPoint = Factory.makeJP(scrollToPosPoint, this, this, Conversions.intObject(pos));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, Conversions.intObject(pos), joinPoint};
            aspect.excuteWithTryCatch(new ScrollToPosClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Worker for scrollToPos that passes the position straight to the activity with no range check
     * here.
     */
    private void scrollTo(int pos) {
        activity.scrollToPosition(pos);
    }

    @WithTryCatchRuntime
    @Override
    public void play(int index) {
        try {
            JoinPoint joinPoint = Factory.makeJP(playPoint, this, this, Conversions.intObject(index));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, Conversions.intObject(index), joinPoint};
            aspect.excuteWithTryCatch(new PlayClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Worker for play. It records the current index and playlist, applies the cached clip info or
     * requests details, then reports an exposure for the item. index must be valid for feedItems;
     * an out-of-range index throws, and that error is only caught on channels that are neither
     * overseas nor debug.
     */
    private void playItem(int index) throws Throwable {
        activity.log("play: index=" + index);

        // mPlId is only overwritten when the item has a playlist, so an item without one keeps the
        // previous playlist id.
        if (activity.feedItems.get(index) != null && activity.feedItems.get(index).playlist != null) {
            activity.mPlId = activity.feedItems.get(index).playlist.plId;
        }

        activity.mCurIndex = index;

        // 已有详情时直接设置片段信息，否则请求详情
        FeedListEntity.DataBean.RowBean bean = activity.feedItems.get(index);
        // Both mFeedInfo and mClipInfo must be cached to skip the request; if only one of them is
        // present, requestFeedInfo runs again.
        if (bean.mFeedInfo != null && bean.mClipInfo != null) {
            activity.playerManager.setClipInfo(bean.mClipInfo);
        } else {
            activity.requestFeedInfo(index);
        }

        // True only when type is not 1, clip exists, clipId is non-empty and not "0", and
        // mppHasIntact is "1". For example, type 2 with clipId "123" and mppHasIntact "1" gives
        // true, while the same item with clipId "0" gives false.
        boolean mIsClipVideo = (
                bean.type != 1
                && null != bean.clip
                && !TextUtils.isEmpty(bean.clip.clipId)
                && !"0".equals(bean.clip.clipId)
                && "1".equals(bean.clip.mppHasIntact)
        );

        // A missing clip or playlist is sent as an empty string, the index goes out as text, and
        // the final argument is 1 when mIsClipVideo holds, otherwise 0.
        ExposureEvent.createEvent(activity)
                .reportData(
                        "",
                        activity.feedItems.get(index).videoId,
                        String.valueOf(index),
                        null == activity.feedItems.get(index).clip ? "" : activity.feedItems.get(index).clip.clipId,
                        null == activity.feedItems.get(index).playlist ? "" : activity.feedItems.get(index).playlist.plId,
                        "6",
                        mIsClipVideo ? 1 : 0);
    }

    @WithTryCatchRuntime
    @Override
    public void hideFloat() {
        try {
            // Uses the same wrapping as loadMore, with no arguments.
            JoinPoint joinPoint = Factory.makeJP(hideFloatPoint, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, joinPoint};
            aspect.excuteWithTryCatch(new HideFloatClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Worker for hideFloat that delegates to the activity's hideAllFragment.
     */
    private void hideAll() throws Throwable {
        activity.hideAllFragment();
    }

    @WithTryCatchRuntime
    @Override
    public void onGetSource(PlayerSourceEntity source, int index, boolean isTry) {
        try {
            // With three arguments the Object-array form of makeJP is used. The state array keeps
            // the order {this, source, index, isTry, joinPoint}.
            JoinPoint joinPoint = Factory.makeJP(onGetSourcePoint, this, this,
                    new Object[]{source, Conversions.intObject(index), Conversions.booleanObject(isTry)});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, source, Conversions.intObject(index), Conversions.booleanObject(isTry), joinPoint};
            aspect.excuteWithTryCatch(new OnGetSourceClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Worker for onGetSource. It bumps the play counter, collects the play flags, reports the
     * play, records the video id and subscribes to its message topic.
     */
    private void handleSource(PlayerSourceEntity source, int index, boolean isTry) throws Throwable {
        // idx grows by one on every call, even for the same index, and is copied into the
        // ImmersiveSeriesReportData singleton.
        activity.idx++;
        ImmersiveSeriesReportData.getInstance().setIdx(activity.idx);

        // Each flag defaults to 0. pay and cf come from mFeedInfo only once it is loaded, so a
        // source that arrives before the details reports pay=0 and cf=0.
        int pay = 0;
        int isAuto = 0;
        int cf = 0;
        FeedListEntity.DataBean.RowBean bean = activity.feedItems.get(index);
        if (bean.mFeedInfo != null) {
            pay = bean.mFeedInfo.getPay();
            cf = bean.mFeedInfo.getCf();
        }
        if (bean.isAutoPlay) {
            isAuto = 1;
        }

        // Booleans are sent to the reporter as 0/1 ints; for example, isTry true becomes 1.
        int isTryInt = 0;
        if (isTry) {
            isTryInt = 1;
        }

        int fullScreen = 0;
        if (activity.playerManager.isFullscreen()) {
            fullScreen = 1;
        }

        // The video, playlist and clip ids are taken from the resolved source rather than from the
        // feed item.
        activity.seriesReporter.reportPlay(source.videoId, isAuto, pay, isTryInt, cf, fullScreen, source.plId, source.clipId);
        // currentVideoId is set before subscribing because it is the key passed to subscribeMqtt
        // on the next line.
        activity.currentVideoId = source.videoId;
        // 订阅消息
        activity.subscribeMqtt("v_immerse", activity.currentVideoId);
    }

    /**
     * Each run entry passes the MainAppAspect singleton and the join point cast to
     * ProceedingJoinPoint. A join point of another kind fails here with ClassCastException.
     */
    static final void runLoadMore(FeedPlayerCallback owner, JoinPoint joinPoint) {
        requestFeedsSafely(owner, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void runScrollToPos(FeedPlayerCallback owner, int pos, JoinPoint joinPoint) {
        scrollToPosSafely(owner, pos, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void runPlay(FeedPlayerCallback owner, int index, JoinPoint joinPoint) throws Throwable {
        playSafely(owner, index, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void runHideFloat(FeedPlayerCallback owner, JoinPoint joinPoint) throws Throwable {
        hideAllSafely(owner, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void runOnGetSource(FeedPlayerCallback owner, PlayerSourceEntity source, int index, boolean isTry, JoinPoint joinPoint) throws Throwable {
        onGetSourceSafely(owner, source, index, isTry, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Every Safely method follows this policy. Overseas builds and the debug channel call the
     * worker unguarded, so its exception reaches the caller. Every other channel catches any
     * Throwable, prints it and reports it with the activity stack, so the callback ends normally.
     * The return value is always null.
     */
    private static final Object onGetSourceSafely(FeedPlayerCallback owner, PlayerSourceEntity source, int index, boolean isTry, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            owner.handleSource(source, index, isTry);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            owner.handleSource(source, index, isTry);
        } else {
            try {
                owner.handleSource(source, index, isTry);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Same channel policy as onGetSourceSafely, around requestFeeds.
     */
    private static final Object requestFeedsSafely(FeedPlayerCallback owner, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            owner.requestFeeds();
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            owner.requestFeeds();
        } else {
            try {
                owner.requestFeeds();
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Same channel policy, around scrollTo.
     */
    private static final Object scrollToPosSafely(FeedPlayerCallback owner, int pos, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            owner.scrollTo(pos);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            owner.scrollTo(pos);
        } else {
            try {
                owner.scrollTo(pos);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Same channel policy, around playItem; with it, an out-of-range index is only swallowed
     * outside overseas and debug.
     */
    private static final Object playSafely(FeedPlayerCallback owner, int index, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            owner.playItem(index);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            owner.playItem(index);
        } else {
            try {
                owner.playItem(index);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Same channel policy, around hideAll.
     */
    private static final Object hideAllSafely(FeedPlayerCallback owner, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            owner.hideAll();
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            owner.hideAll();
        } else {
            try {
                owner.hideAll();
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    // 以非受检方式重新抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type variable is unchecked, so the original Throwable, checked or not,
        // is thrown as is. The RuntimeException return type only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }

    static {
        // The static part fields are declared below without initializers, so the values assigned
        // during this initializer are not reset afterwards.
        initJoinPoints();
    }

    private static JoinPoint.StaticPart loadMorePoint;
    private static JoinPoint.StaticPart scrollToPosPoint;
    private static JoinPoint.StaticPart playPoint;
    private static JoinPoint.StaticPart hideFloatPoint;
    private static JoinPoint.StaticPart onGetSourcePoint;

    private static void initJoinPoints() {
        // Each static part is a method-execution signature with modifier string "1" and return
        // type void. Parameter types and names are joined by ':' when there are several, as for
        // onGetSource.
        Factory joinPointFactory = new Factory("ImmersivePlayActivity.java", FeedPlayerCallback.class);
        loadMorePoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "loadMore", "com.cyvenor.ui.channel.immersive.ImmersivePlayActivity$3", "", "", "", "void"), 533);
        scrollToPosPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "scrollToPos", "com.cyvenor.ui.channel.immersive.ImmersivePlayActivity$3", "int", "pos", "", "void"), 539);
        playPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "play", "com.cyvenor.ui.channel.immersive.ImmersivePlayActivity$3", "int", "index", "", "void"), 545);
        hideFloatPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "hideFloat", "com.cyvenor.ui.channel.immersive.ImmersivePlayActivity$3", "", "", "", "void"), 568);
        onGetSourcePoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onGetSource", "com.cyvenor.ui.channel.immersive.ImmersivePlayActivity$3", "com.rallerel.player.bean.PlayerSourceEntity:int:boolean", "source:index:isTry", "", "void"), 575);
    }
}
