/*
 * Load-more listener for the host fragment's comment list. When the list asks for more, it asks
 * the fragment's presenter for more comments, if a presenter is set. Each callback runs through
 * two wrappers in turn. The public method builds an AspectJ join point from a static part prepared
 * at class load, packs itself and that join point into a closure, and hands the closure to
 * LibTryCatchRuntimeAspect. The closure's run then goes through a MainAppAspect advice method,
 * which decides by build whether errors are caught and reported before the body runs, and any
 * throwable that still escapes is rethrown unchecked.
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

class ChatRoomHostFragment$1 extends MGRecyclerView.LoadMoreListener {
    /**
     * Static join point parts, null until the static block calls ajc$preClinit; _0 feeds
     * onLoadMore and _1 feeds onLoadMoreAntepenultimate.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    /**
     * Enclosing fragment, set once in the constructor; the load-more body reads its presenter on
     * every call.
     */
    final ChatRoomHostFragment this$0;

    private static void ajc$preClinit() {
        Factory factory = new Factory("ChatRoomHostFragment.java", ChatRoomHostFragment$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onLoadMore", "com.cyvenor.ui.player.chatroom.detail.fragment.ChatRoomHostFragment$1", "", "", "", "void"), 146);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onLoadMoreAntepenultimate", "com.cyvenor.ui.player.chatroom.detail.fragment.ChatRoomHostFragment$1", "", "", "", "void"), 157);
    }

    static final void onLoadMore_aroundBody0(ChatRoomHostFragment$1 chatRoomHostFragment$1, JoinPoint joinPoint) throws Throwable {
        // The cast to ProceedingJoinPoint relies on the join point having come from Factory.makeJP
        // in onLoadMore; the same object reaches the body unchanged.
        requestMoreComment_aroundBody2$advice(chatRoomHostFragment$1, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void onLoadMoreAntepenultimate_aroundBody1(ChatRoomHostFragment$1 chatRoomHostFragment$1, JoinPoint joinPoint) {
        loadMoreCommentsAntepenultimate_aroundBody8$advice(chatRoomHostFragment$1, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static {
        // Must stay after the field declarations: static initializers run in textual order, so if
        // this block came earlier, the = null initializers would wipe what ajc$preClinit stored.
        ajc$preClinit();
    }

    ChatRoomHostFragment$1(ChatRoomHostFragment chatRoomHostFragment) {
        super();
        this.this$0 = chatRoomHostFragment;
    }

    private static final void requestMoreComment_aroundBody3(ChatRoomHostFragment$1 chatRoomHostFragment$1, JoinPoint joinPoint) throws Throwable {
        // With no presenter yet, load-more does nothing instead of throwing a
        // NullPointerException.
        if (chatRoomHostFragment$1.this$0.presenter != null) {
            chatRoomHostFragment$1.this$0.presenter.requestMoreComment();
        }
    }

    // Overseas and debug builds let errors through; other builds log and report them.
    private static final Object requestMoreComment_aroundBody2$advice(ChatRoomHostFragment$1 chatRoomHostFragment$1, JoinPoint joinPoint, MainAppAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            requestMoreComment_aroundBody3(chatRoomHostFragment$1, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            requestMoreComment_aroundBody3(chatRoomHostFragment$1, proceedingJoinPoint);
        } else {
            try {
                requestMoreComment_aroundBody3(chatRoomHostFragment$1, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final void loadMoreCommentsAntepenultimate_aroundBody8(ChatRoomHostFragment$1 chatRoomHostFragment$1, JoinPoint joinPoint) {
    }

    // Overseas and debug builds let errors through; other builds log and report them.
    private static final Object loadMoreCommentsAntepenultimate_aroundBody8$advice(ChatRoomHostFragment$1 chatRoomHostFragment$1, JoinPoint joinPoint, MainAppAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            loadMoreCommentsAntepenultimate_aroundBody8(chatRoomHostFragment$1, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            loadMoreCommentsAntepenultimate_aroundBody8(chatRoomHostFragment$1, proceedingJoinPoint);
        } else {
            try {
                loadMoreCommentsAntepenultimate_aroundBody8(chatRoomHostFragment$1, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    @Override
    @WithTryCatchRuntime
    public void onLoadMore() {
        try {
            // A fresh join point is made for each call, with this as both the executing object and
            // the target.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
            LibTryCatchRuntimeAspect aspectOf = LibTryCatchRuntimeAspect.aspectOf();
            Object[] objArr = new Object[]{this, joinPoint};
            // Control continues in HostLoadMoreClosure.run, then onLoadMore_aroundBody0, the
            // advice and finally requestMoreComment_aroundBody3; the state array order here must
            // match the indexes run reads.
            aspectOf.excuteWithTryCatch(new HostLoadMoreClosure(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            // Written as a throw so the compiler sees the catch block end; rethrow$ never returns,
            // and the original throwable propagates unwrapped.
            throw rethrow$(th);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onLoadMoreAntepenultimate() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this);
            LibTryCatchRuntimeAspect aspectOf = LibTryCatchRuntimeAspect.aspectOf();
            Object[] objArr = new Object[]{this, joinPoint};
            // Same path as onLoadMore, through HostLoadMoreAntepenultimateClosure and
            // onLoadMoreAntepenultimate_aroundBody1 into
            // loadMoreCommentsAntepenultimate_aroundBody8$advice.
            aspectOf.excuteWithTryCatch(new HostLoadMoreAntepenultimateClosure(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // T is inferred as an unchecked type at each call site, so even a checked throwable passes
        // through without a throws clause.
        throw (T) thrown;
    }


    // Runs onLoadMore_aroundBody0 for the try-catch aspect; the state is {ChatRoomHostFragment$1, JoinPoint}.
    static class HostLoadMoreClosure extends org.aspectj.runtime.internal.AroundClosure {
        HostLoadMoreClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // A state array in the wrong order would fail here with a ClassCastException before
            // the body runs.
            onLoadMore_aroundBody0((ChatRoomHostFragment$1) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    // Runs onLoadMoreAntepenultimate_aroundBody1 for the try-catch aspect; the state is {ChatRoomHostFragment$1, JoinPoint}.
    static class HostLoadMoreAntepenultimateClosure extends org.aspectj.runtime.internal.AroundClosure {
        HostLoadMoreAntepenultimateClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            onLoadMoreAntepenultimate_aroundBody1((ChatRoomHostFragment$1) state[0], (JoinPoint) state[1]);
            return null;
        }
    }
}
