/*
 * Loads more comments when MGRecyclerView raises either of its two load-more events, by asking the
 * host fragment's presenter for the next batch. Each public callback builds an AspectJ join point
 * and a closure from this listener, then hands the closure to LibTryCatchRuntimeAspect. The static
 * advice and around methods run the body through MainAppAspect's overseas and debug-channel check.
 * Both events end in the same presenter call, so they trigger identical requests. The static join
 * point parts are created once in the static initializer and must exist before any callback builds
 * its join point.
 */
package com.cyvenor.ui.liveroom.detail.fragment.host;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

class LiveHostFragment$1 extends MGRecyclerView.LoadMoreListener {
    /**
     * Static description of the onLoadMore execution join point, filled once by preClinit and
     * shared by every instance.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart pointcutOnLoadMore;
    private static org.aspectj.lang.JoinPoint.StaticPart pointcutOnLoadMoreAntepenultimate;
    final LiveHostFragment fragment;

    static {
        // Runs once at class load, so both static parts are ready before the first callback passes
        // them to Factory.makeJP.
        preClinit();
    }

    private static void preClinit() {
        // One factory builds both static parts, tying each to this class and to the named method
        // signature.
        org.aspectj.runtime.reflect.Factory joinPointFactory = new org.aspectj.runtime.reflect.Factory("LiveHostFragment.java", LiveHostFragment$1.class);
        pointcutOnLoadMore = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onLoadMore", "com.cyvenor.ui.liveroom.detail.fragment.host.LiveHostFragment$1", "", "", "", "void"), 147);
        pointcutOnLoadMoreAntepenultimate = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onLoadMoreAntepenultimate", "com.cyvenor.ui.liveroom.detail.fragment.host.LiveHostFragment$1", "", "", "", "void"), 155);
    }

    /**
     * Casts the join point to ProceedingJoinPoint, so it must be created as one; the around
     * method's null result is dropped because the callback is void.
     */
    static final void loadMoreAdvice(LiveHostFragment$1 liveHostFragment$1, org.aspectj.lang.JoinPoint joinPoint) throws Throwable {
        loadMoreAround(liveHostFragment$1, joinPoint, MainAppAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    static final void loadMoreAntepenultimateAdvice(LiveHostFragment$1 liveHostFragment$1, org.aspectj.lang.JoinPoint joinPoint) throws Throwable {
        loadMoreAntepenultimateAround(liveHostFragment$1, joinPoint, MainAppAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    // Overseas and on the debug channel the body runs unguarded; elsewhere a crash is printed and reported.
    private static final Object loadMoreAround(LiveHostFragment$1 liveHostFragment$1, org.aspectj.lang.JoinPoint joinPoint,
            MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint joinPointContext) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            requestMoreComment(liveHostFragment$1, joinPointContext);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            requestMoreComment(liveHostFragment$1, joinPointContext);
        } else {
            // A throwable here is printed and reported, not rethrown, so a failed request leaves
            // the list without new items instead of ending the app.
            try {
                requestMoreComment(liveHostFragment$1, joinPointContext);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        // The callback is void, so null is returned on every path.
        return null;
    }

    /**
     * Uses the same three-way split as loadMoreAround; only the non-debug, non-overseas branch
     * catches, reports and still returns null.
     */
    private static final Object loadMoreAntepenultimateAround(LiveHostFragment$1 liveHostFragment$1, org.aspectj.lang.JoinPoint joinPoint,
            MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint joinPointContext) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            requestMoreCommentAntepenultimate(liveHostFragment$1, joinPointContext);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            requestMoreCommentAntepenultimate(liveHostFragment$1, joinPointContext);
        } else {
            try {
                requestMoreCommentAntepenultimate(liveHostFragment$1, joinPointContext);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    LiveHostFragment$1(LiveHostFragment liveHostFragment) {
        // The fragment is read on each load-more event to reach its current presenter.
        this.fragment = liveHostFragment;
    }

    /**
     * Does nothing while the fragment has no presenter, so a load-more event before the presenter
     * is set or after it is cleared is ignored.
     */
    private static final void requestMoreComment(LiveHostFragment$1 liveHostFragment$1, org.aspectj.lang.JoinPoint joinPoint) throws Throwable {
        if (liveHostFragment$1.fragment.presenter != null) {
            liveHostFragment$1.fragment.presenter.requestMoreComment();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onLoadMore() {
        // Any throwable from building the closure or from the aspect call goes through rethrow and
        // leaves the callback unchecked.
        try {
            LoadMoreClosure new_LiveHostFragment_1_LoadMoreClosure = new LoadMoreClosure(new Object[]
                    {this, org.aspectj.runtime.reflect.Factory.makeJP(pointcutOnLoadMore, this, this)});

            // The closure carries this listener and its join point; the aspect receives it already
            // linked to that join point.
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new_LiveHostFragment_1_LoadMoreClosure.linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Makes the same presenter.requestMoreComment call as requestMoreComment, under the same
     * presenter null check.
     */
    private static final void requestMoreCommentAntepenultimate(LiveHostFragment$1 liveHostFragment$1, org.aspectj.lang.JoinPoint joinPoint) throws Throwable {
        if (liveHostFragment$1.fragment.presenter != null) {
            liveHostFragment$1.fragment.presenter.requestMoreComment();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onLoadMoreAntepenultimate() {
        try {
            LoadMoreAntepenultimateClosure new_LiveHostFragment_1_LoadMoreAntepenultimateClosure = new LoadMoreAntepenultimateClosure(new Object[]
                    {this, org.aspectj.runtime.reflect.Factory.makeJP(pointcutOnLoadMoreAntepenultimate, this, this)});

            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new_LiveHostFragment_1_LoadMoreAntepenultimateClosure.linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows any throwable unchecked, since the woven methods declare none.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
