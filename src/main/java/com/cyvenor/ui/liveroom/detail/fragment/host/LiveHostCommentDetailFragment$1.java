/*
 * Acts as the load-more listener for the host comment detail fragment's reply list: each of its
 * two callbacks asks the fragment's presenter for more replies. Each public callback builds an
 * AspectJ join point from a static part prepared at class load. It hands that join point and this
 * instance to LibTryCatchRuntimeAspect.excuteWithTryCatch. Each run* method passes its join point
 * to a guarded* method, which calls the matching do* body. Overseas builds and the debug channel
 * let any Throwable escape; other builds print it and report it to CrashReporter instead of
 * rethrowing.
 */
package com.cyvenor.ui.liveroom.detail.fragment.host;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.widget.recyclerview.MGRecyclerView;
import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

/* compiled from: LiveHostCommentDetailFragment */
class LiveHostCommentDetailFragment$1 extends MGRecyclerView.LoadMoreListener {
    /**
     * Static join point descriptors for onLoadMore (tjp_0) and onLoadMoreAntepenultimate (tjp_1);
     * they stay null until ajc$preClinit runs from the static initializer, and the public
     * callbacks pass them to Factory.makeJP on every call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    /**
     * Enclosing fragment, read on each callback for its presenter; set once in the constructor.
     */
    final /* synthetic */ LiveHostCommentDetailFragment fragment;

    static {
        // Must run at class load, before any callback can hand these static parts to makeJP.
        ajc$preClinit();
    }

    // Builds the static join points for the woven methods.
    private static void ajc$preClinit() {
        Factory factory = new Factory("LiveHostCommentDetailFragment.java", LiveHostCommentDetailFragment$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onLoadMore", "com.cyvenor.ui.liveroom.detail.fragment.host.LiveHostCommentDetailFragment$1", "", "", "", "void"), 114);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onLoadMoreAntepenultimate", "com.cyvenor.ui.liveroom.detail.fragment.host.LiveHostCommentDetailFragment$1", "", "", "", "void"), 122);
    }

    /**
     * Forwards the join point to the guarded step with the MainAppAspect singleton and the same
     * join point cast to ProceedingJoinPoint; the guarded step carries the aspect and the raw jp
     * along but never reads them.
     */
    static final void runLoadMore(LiveHostCommentDetailFragment$1 anObject, JoinPoint jp) throws Throwable {
        guardedLoadMore(anObject, jp, MainAppAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    static final void runLoadMoreAntepenultimate(LiveHostCommentDetailFragment$1 anObject, JoinPoint jp) throws Throwable {
        guardedLoadMoreAntepenultimate(anObject, jp, MainAppAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    /**
     * Chooses error handling by build: overseas builds and the debug channel run doLoadMore
     * unguarded, so any Throwable reaches the caller. Every other build catches it, prints the
     * stack trace and reports it with the current activity stack, so a failed page load does not
     * propagate. Always returns null because the callback is void.
     */
    private static final Object guardedLoadMore(LiveHostCommentDetailFragment$1 anObject, JoinPoint jp, MainAppAspect aspect, ProceedingJoinPoint joinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            doLoadMore(anObject, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doLoadMore(anObject, joinPoint);
        } else {
            try {
                doLoadMore(anObject, joinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Same three-way handling as guardedLoadMore, wrapping doLoadMoreAntepenultimate instead.
     */
    private static final Object guardedLoadMoreAntepenultimate(LiveHostCommentDetailFragment$1 anObject, JoinPoint jp, MainAppAspect aspect, ProceedingJoinPoint joinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            doLoadMoreAntepenultimate(anObject, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doLoadMoreAntepenultimate(anObject, joinPoint);
        } else {
            try {
                doLoadMoreAntepenultimate(anObject, joinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    LiveHostCommentDetailFragment$1(LiveHostCommentDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Packs this instance and a fresh join point into an Object array for the closure passed to
     * excuteWithTryCatch; any Throwable that comes back is rethrown unchanged through rethrow$,
     * since this override declares no checked exceptions.
     */
    @Override
    @WithTryCatchRuntime
    public void onLoadMore() {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new AdConfigBean(new Object[]{this, Factory.makeJP(ajc$tjp_0, this, this)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Does nothing when the fragment has no presenter yet, so a scroll before the presenter exists
     * is ignored instead of throwing.
     */
    private static final void doLoadMore(LiveHostCommentDetailFragment$1 anObject, JoinPoint jp) throws Throwable {
        if (anObject.fragment.presenter != null) {
            anObject.fragment.presenter.requestMoreReply();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onLoadMoreAntepenultimate() {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new DefaultAds(new Object[]{this, Factory.makeJP(ajc$tjp_1, this, this)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Issues the same requestMoreReply as doLoadMore, so when both callbacks fire the presenter
     * receives two requests.
     */
    private static final void doLoadMoreAntepenultimate(LiveHostCommentDetailFragment$1 anObject, JoinPoint jp) throws Throwable {
        if (anObject.fragment.presenter != null) {
            anObject.fragment.presenter.requestMoreReply();
        }
    }

    /**
     * Throws any Throwable, checked or not, without wrapping: the unchecked cast to T lets the
     * compiler accept it, and the RuntimeException return type exists only so callers can write
     * throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
