/*
 * Handles the two load-more callbacks of the comment-detail recycler view. onLoadMore asks the
 * fragment's presenter for more replies, and onLoadMoreAntepenultimate does nothing. Each public
 * callback builds an AspectJ join point from a static part set up in the class initializer. It
 * packs itself and that join point into a closure and hands the closure to the try-catch runtime
 * aspect. The closure's run calls the matching invoke method, then a MainAppAspect advice method,
 * and finally the do method that holds the actual work. The only outside state read is the owning
 * fragment and its presenter.
 */
package com.cyvenor.ui.player.chatroom.detail.fragment;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.widget.recyclerview.MGRecyclerView;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ChatRoomCommentDetailFragment$1 extends MGRecyclerView.LoadMoreListener {
    /**
     * Static parts for the two callbacks, filled once by ajc$preClinit; makeJP in the callbacks
     * reads them, so they must be set before any instance method runs.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    /**
     * Owning fragment; doLoadMore reaches the presenter only through this field.
     */
    final ChatRoomCommentDetailFragment fragment;

    static {
        // Runs when the class is first initialized, which guarantees the static parts exist before
        // onLoadMore or onLoadMoreAntepenultimate can build a join point.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ChatRoomCommentDetailFragment.java", ChatRoomCommentDetailFragment$1.class);
        // Describes onLoadMore as a public, parameterless, void method-execution join point; the
        // strings must stay in step with the real method if it is renamed or changed.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onLoadMore", "com.cyvenor.ui.player.chatroom.detail.fragment.ChatRoomCommentDetailFragment$1", "", "", "", "void"), 116);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onLoadMoreAntepenultimate", "com.cyvenor.ui.player.chatroom.detail.fragment.ChatRoomCommentDetailFragment$1", "", "", "", "void"), 127);
    }

    static final void invokeLoadMore(ChatRoomCommentDetailFragment$1 closure, JoinPoint joinPoint) throws Throwable {
        // The cast works because the join point passed in always comes from Factory.makeJP in
        // onLoadMore; the advice forwards it to doLoadMore, which does not use it.
        loadMoreAdvice(closure, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeLoadMoreAntepenultimate(ChatRoomCommentDetailFragment$1 closure, JoinPoint joinPoint) {
        loadMoreAntepenultimateAdvice(closure, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Overseas and debug builds let exceptions through; other builds report them.
    private static final Object loadMoreAdvice(ChatRoomCommentDetailFragment$1 closure, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            doLoadMore(closure, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doLoadMore(closure, proceedingJoinPoint);
        } else {
            try {
                doLoadMore(closure, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                // After reporting, the exception is swallowed and null is returned, so the list
                // callback completes normally for the caller.
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        // The return value is discarded by invokeLoadMore; it exists only because the advice
        // method returns Object.
        return null;
    }

    // Overseas and debug builds let exceptions through; other builds report them.
    private static final Object loadMoreAntepenultimateAdvice(ChatRoomCommentDetailFragment$1 closure, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            doLoadMoreAntepenultimate(closure, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doLoadMoreAntepenultimate(closure, proceedingJoinPoint);
        } else {
            try {
                doLoadMoreAntepenultimate(closure, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    ChatRoomCommentDetailFragment$1(ChatRoomCommentDetailFragment fragment) {
        this.fragment = fragment;
    }

    private static final void doLoadMore(ChatRoomCommentDetailFragment$1 closure, JoinPoint joinPoint) throws Throwable {
        // With no presenter the request is skipped instead of failing with a NullPointerException.
        if (closure.fragment.presenter != null) {
            closure.fragment.presenter.requestMoreReply();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onLoadMore() {
        try {
            // A new join point is made on every call, with this as both the executing and the
            // target object and no arguments.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            // excuteWithTryCatch runs the closure, which leads through invokeLoadMore and
            // loadMoreAdvice to doLoadMore; anything it lets out reaches the catch below.
            aspect.excuteWithTryCatch(new LoadMoreClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Whatever escapes the aspect is passed on as is, checked or not, instead of being
            // wrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * Has no body, so onLoadMoreAntepenultimate goes through the whole join point, closure and
     * advice chain and then performs no action.
     */
    private static final void doLoadMoreAntepenultimate(ChatRoomCommentDetailFragment$1 closure, JoinPoint joinPoint) {
    }

    @Override
    @WithTryCatchRuntime
    public void onLoadMoreAntepenultimate() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new LoadMoreAntepenultimateClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic erasure makes the cast a no-op, so the original throwable is thrown unchanged;
        // the RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }


    // Runs invokeLoadMore for the try-catch aspect; the state is {ChatRoomCommentDetailFragment$1, JoinPoint}.
    static class LoadMoreClosure extends org.aspectj.runtime.internal.AroundClosure {
        LoadMoreClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // The indices must match the array built in onLoadMore: slot 0 holds the listener and
            // slot 1 the join point.
            invokeLoadMore((ChatRoomCommentDetailFragment$1) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    // Runs invokeLoadMoreAntepenultimate for the try-catch aspect; the state is {ChatRoomCommentDetailFragment$1, JoinPoint}.
    static class LoadMoreAntepenultimateClosure extends org.aspectj.runtime.internal.AroundClosure {
        LoadMoreAntepenultimateClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Same layout as LoadMoreClosure, built in onLoadMoreAntepenultimate.
            invokeLoadMoreAntepenultimate((ChatRoomCommentDetailFragment$1) state[0], (JoinPoint) state[1]);
            return null;
        }
    }
}
