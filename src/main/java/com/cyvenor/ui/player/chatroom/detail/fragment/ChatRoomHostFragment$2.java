/*
 * Pull-to-refresh handler for the host fragment's comment list. checkCanDoRefresh lets a pull
 * start only when PtrDefaultHandler judges the content pullable. onRefreshBegin resets the shared
 * ChatRoomHelper state and then asks the presenter, if there is one, to reload comments. Both
 * callbacks take the same route: a join point from a static part made at class load, a closure run
 * by LibTryCatchRuntimeAspect, then a MainAppAspect advice method that chooses by build whether to
 * catch and report errors. The boolean result is boxed and unboxed with Conversions at each layer,
 * because the closure and the advice return Object.
 */
package com.cyvenor.ui.player.chatroom.detail.fragment;

import android.view.View;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.player.chatroom.utils.ChatRoomHelper;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class ChatRoomHostFragment$2 implements PtrHandler {
    /**
     * Static join point parts built by ajc$preClinit: _0 for checkCanDoRefresh with its three
     * arguments, _1 for onRefreshBegin with the frame.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    /**
     * Enclosing fragment, set once in the constructor; only the refresh body reads it, for its
     * presenter.
     */
    final ChatRoomHostFragment fragment;

    private static void ajc$preClinit() {
        Factory factory = new Factory("ChatRoomHostFragment.java", ChatRoomHostFragment$2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "checkCanDoRefresh", "com.cyvenor.ui.player.chatroom.detail.fragment.ChatRoomHostFragment$2", "in.srain.cube.views.ptr.PtrFrameLayout:android.view.View:android.view.View", "frame:content:header", "", "boolean"), 165);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onRefreshBegin", "com.cyvenor.ui.player.chatroom.detail.fragment.ChatRoomHostFragment$2", "in.srain.cube.views.ptr.PtrFrameLayout", "frame", "", "void"), 171);
    }

    static final void refreshBeginAdvice(ChatRoomHostFragment$2 chatRoomHostFragment$2, PtrFrameLayout ptrFrameLayout, JoinPoint joinPoint) {
        // Bridges the closure to the advice; the join point is cast to ProceedingJoinPoint,
        // relying on it having come from Factory.makeJP in onRefreshBegin.
        refreshBeginGuard(chatRoomHostFragment$2, ptrFrameLayout, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final boolean checkCanDoRefresh_aroundBody1(ChatRoomHostFragment$2 chatRoomHostFragment$2, PtrFrameLayout ptrFrameLayout, View view, View view2, JoinPoint joinPoint) {
        // Unboxes the advice's Object result; if the advice caught an error and returned null,
        // AspectJ's Conversions.booleanValue turns that into false, so no refresh starts.
        return Conversions.booleanValue(checkCanDoRefresh_aroundBody0$advice(chatRoomHostFragment$2, ptrFrameLayout, view, view2, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    // Overseas and debug builds let errors through; other builds log and report them and yield null.
    private static final Object checkCanDoRefresh_aroundBody0$advice(ChatRoomHostFragment$2 chatRoomHostFragment$2, PtrFrameLayout ptrFrameLayout, View view, View view2, JoinPoint joinPoint, MainAppAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            return Conversions.booleanObject(canPullDown_aroundBody2(chatRoomHostFragment$2, ptrFrameLayout, view, view2, proceedingJoinPoint));
        }
        if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            return Conversions.booleanObject(canPullDown_aroundBody2(chatRoomHostFragment$2, ptrFrameLayout, view, view2, proceedingJoinPoint));
        }
        try {
            return Conversions.booleanObject(canPullDown_aroundBody2(chatRoomHostFragment$2, ptrFrameLayout, view, view2, proceedingJoinPoint));
        } catch (Throwable th) {
            th.printStackTrace();
            CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            return null;
        }
    }

    // Overseas and debug builds let errors through; other builds log and report them.
    private static final Object refreshBeginGuard(ChatRoomHostFragment$2 chatRoomHostFragment$2, PtrFrameLayout ptrFrameLayout, JoinPoint joinPoint, MainAppAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            refreshComment_aroundBody13(chatRoomHostFragment$2, ptrFrameLayout, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            refreshComment_aroundBody13(chatRoomHostFragment$2, ptrFrameLayout, proceedingJoinPoint);
        } else {
            try {
                refreshComment_aroundBody13(chatRoomHostFragment$2, ptrFrameLayout, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    static {
        // Runs after the = null field initializers above, so the parts ajc$preClinit stores are
        // not overwritten; if this block were moved higher, they would be left null.
        ajc$preClinit();
    }

    ChatRoomHostFragment$2(ChatRoomHostFragment chatRoomHostFragment) {
        this.fragment = chatRoomHostFragment;
    }

    private static final boolean canPullDown_aroundBody2(ChatRoomHostFragment$2 chatRoomHostFragment$2, PtrFrameLayout ptrFrameLayout, View view, View view2, JoinPoint joinPoint) {
        // Only this call decides the answer; the layers above add error handling but never change
        // a value that comes back normally.
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view2);
    }

    @Override
    @WithTryCatchRuntime
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view2) {
        try {
            // The join point records the three arguments, and the closure state {this, frame,
            // content, header, joinPoint} must keep that order for
            // HostCheckCanDoRefreshClosure.run to cast by index.
            return Conversions.booleanValue(LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new HostCheckCanDoRefreshClosure(new Object[]{this, ptrFrameLayout, view, view2, Factory.makeJP(ajc$tjp_0, (Object) this, (Object) this, new Object[]{ptrFrameLayout, view, view2})}).linkClosureAndJoinPoint(69648)));
        } catch (Throwable th) {
            // rethrow$ never returns; writing it as a throw tells the compiler the catch block
            // ends, and the original throwable propagates as it is.
            throw rethrow$(th);
        }
    }

    private static final void refreshComment_aroundBody13(ChatRoomHostFragment$2 chatRoomHostFragment$2, PtrFrameLayout ptrFrameLayout, JoinPoint joinPoint) {
        // The helper singleton is reset before the presenter is asked, and it is reset even when
        // the presenter is null and nothing is reloaded.
        ChatRoomHelper.getInstance().resetState();
        if (chatRoomHostFragment$2.fragment.presenter != null) {
            chatRoomHostFragment$2.fragment.presenter.refreshComment();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        try {
            // Path: HostRefreshBeginClosure.run, refreshBeginAdvice, refreshBeginGuard, then
            // refreshComment_aroundBody13; the state order {this, frame, joinPoint} must match the
            // indexes run reads.
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new HostRefreshBeginClosure(new Object[]{this, ptrFrameLayout, Factory.makeJP(ajc$tjp_1, (Object) this, (Object) this, (Object) ptrFrameLayout)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so even a checked throwable leaves
        // without a throws clause.
        throw (T) thrown;
    }


    // Runs checkCanDoRefresh_aroundBody1 for the try-catch aspect; the state is {ChatRoomHostFragment$2, PtrFrameLayout, View, View, JoinPoint}.
    static class HostCheckCanDoRefreshClosure extends org.aspectj.runtime.internal.AroundClosure {
        HostCheckCanDoRefreshClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Boxed again because AroundClosure.run returns Object; checkCanDoRefresh unboxes the
            // result of excuteWithTryCatch back into a boolean.
            return Conversions.booleanObject(checkCanDoRefresh_aroundBody1((ChatRoomHostFragment$2) state[0], (PtrFrameLayout) state[1], (View) state[2], (View) state[3], (JoinPoint) state[4]));
        }
    }

    // Runs refreshBeginAdvice for the try-catch aspect; the state is {ChatRoomHostFragment$2, PtrFrameLayout, JoinPoint}.
    static class HostRefreshBeginClosure extends org.aspectj.runtime.internal.AroundClosure {
        HostRefreshBeginClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            refreshBeginAdvice((ChatRoomHostFragment$2) state[0], (PtrFrameLayout) state[1], (JoinPoint) state[2]);
            return null;
        }
    }
}
