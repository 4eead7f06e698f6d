/*
 * Decides whether the comment list may be pulled down to refresh. When a refresh starts, it resets
 * the chat-room helper and asks the presenter to reload replies. Both pull-to-refresh callbacks
 * follow the same path: build a join point, wrap the arguments in a closure for the try-catch
 * runtime aspect, then pass through an invoke method and a MainAppAspect advice method to the do
 * method with the real logic. checkCanDoRefresh carries its boolean through every layer by boxing
 * it with Conversions and unboxing it at the end.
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

class ChatRoomCommentDetailFragment$2 implements PtrHandler {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    /**
     * Owning fragment whose presenter onRefreshBegin uses.
     */
    final ChatRoomCommentDetailFragment fragment;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ChatRoomCommentDetailFragment.java", ChatRoomCommentDetailFragment$2.class);
        // The parameter types and names are listed in the same order as the Object array given to
        // makeJP in checkCanDoRefresh: frame, content, header.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "checkCanDoRefresh", "com.cyvenor.ui.player.chatroom.detail.fragment.ChatRoomCommentDetailFragment$2", "in.srain.cube.views.ptr.PtrFrameLayout:android.view.View:android.view.View", "frame:content:header", "", "boolean"), 135);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onRefreshBegin", "com.cyvenor.ui.player.chatroom.detail.fragment.ChatRoomCommentDetailFragment$2", "in.srain.cube.views.ptr.PtrFrameLayout", "frame", "", "void"), 141);
    }

    static final void invokeRefreshBegin(ChatRoomCommentDetailFragment$2 closure, PtrFrameLayout frame, JoinPoint joinPoint) throws Throwable {
        refreshBeginAdvice(closure, frame, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final boolean invokeCheckCanDoRefresh(ChatRoomCommentDetailFragment$2 closure, PtrFrameLayout frame, View content, View header, JoinPoint joinPoint) {
        // Unboxes the advice result. When the advice caught an exception it returns null, and
        // Conversions.booleanValue turns null into false, so that pull is refused rather than
        // crashing.
        return Conversions.booleanValue(checkCanDoRefreshAdvice(closure, frame, content, header, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    // Overseas and debug builds let exceptions through; other builds report them.
    private static final Object checkCanDoRefreshAdvice(ChatRoomCommentDetailFragment$2 closure, PtrFrameLayout frame, View content, View header, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            // The boolean is boxed because the advice returns Object, like every advice method
            // here.
            result = Conversions.booleanObject(doCheckCanDoRefresh(closure, frame, content, header, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = Conversions.booleanObject(doCheckCanDoRefresh(closure, frame, content, header, proceedingJoinPoint));
        } else {
            try {
                result = Conversions.booleanObject(doCheckCanDoRefresh(closure, frame, content, header, proceedingJoinPoint));
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                // The null result marks the failure for invokeCheckCanDoRefresh, which reads it as
                // false.
                result = null;
            }
        }
        return result;
    }

    // Overseas and debug builds let exceptions through; other builds report them.
    private static final Object refreshBeginAdvice(ChatRoomCommentDetailFragment$2 closure, PtrFrameLayout frame, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            doRefreshBegin(closure, frame, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doRefreshBegin(closure, frame, proceedingJoinPoint);
        } else {
            try {
                doRefreshBegin(closure, frame, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    ChatRoomCommentDetailFragment$2(ChatRoomCommentDetailFragment fragment) {
        this.fragment = fragment;
    }

    private static final boolean doCheckCanDoRefresh(ChatRoomCommentDetailFragment$2 closure, PtrFrameLayout frame, View content, View header, JoinPoint joinPoint) {
        // Delegates to the pull-to-refresh library's default content check; frame, content and
        // header come straight from the callback through the closure state.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    @WithTryCatchRuntime
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        try {
            // The three callback arguments are recorded on the join point and are also stored
            // separately in the closure state below.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{frame, content, header});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, frame, content, header, joinPoint};
            // The aspect returns the closure's boxed Boolean as Object, so it is unboxed here to
            // satisfy the boolean return type.
            return Conversions.booleanValue(aspect.excuteWithTryCatch(new CheckCanDoRefreshClosure(args).linkClosureAndJoinPoint(69648)));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static final void doRefreshBegin(ChatRoomCommentDetailFragment$2 closure, PtrFrameLayout frame, JoinPoint joinPoint) throws Throwable {
        // The helper reset and the reply refresh run together, and both are skipped when the
        // presenter is null; the helper is reset before the new request goes out.
        if (closure.fragment.presenter != null) {
            ChatRoomHelper.getInstance().reset();
            closure.fragment.presenter.refreshReply();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onRefreshBegin(PtrFrameLayout frame) {
        try {
            // The frame is the single argument recorded on this join point.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, frame);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, frame, joinPoint};
            // No result is needed here; the refresh callback is void, so only failures matter
            // through the catch below.
            aspect.excuteWithTryCatch(new RefreshBeginClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    // Runs invokeCheckCanDoRefresh for the try-catch aspect; the state is {ChatRoomCommentDetailFragment$2, PtrFrameLayout, View, View, JoinPoint}.
    static class CheckCanDoRefreshClosure extends org.aspectj.runtime.internal.AroundClosure {
        CheckCanDoRefreshClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // The indices follow the array built in checkCanDoRefresh. The result is boxed again
            // because run must return Object.
            return Conversions.booleanObject(invokeCheckCanDoRefresh((ChatRoomCommentDetailFragment$2) state[0], (PtrFrameLayout) state[1], (View) state[2], (View) state[3], (JoinPoint) state[4]));
        }
    }

    // Runs invokeRefreshBegin for the try-catch aspect; the state is {ChatRoomCommentDetailFragment$2, PtrFrameLayout, JoinPoint}.
    static class RefreshBeginClosure extends org.aspectj.runtime.internal.AroundClosure {
        RefreshBeginClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Slots 0 to 2 match the array built in onRefreshBegin.
            invokeRefreshBegin((ChatRoomCommentDetailFragment$2) state[0], (PtrFrameLayout) state[1], (JoinPoint) state[2]);
            return null;
        }
    }
}
