/*
 * Supplies the pull-to-refresh handler for the host comment detail fragment. It allows a pull only
 * when PtrDefaultHandler reports the content can be pulled down, and on refresh it notifies the
 * chat room helper and asks the presenter to reload replies. Both callbacks follow the same path:
 * the public override builds a join point and passes it through
 * LibTryCatchRuntimeAspect.excuteWithTryCatch. A run* method then forwards to a guarded* method,
 * which calls the body. Overseas and debug-channel builds let exceptions escape, while other
 * builds print them and report them to CrashReporter.
 */
package com.cyvenor.ui.liveroom.detail.fragment.host;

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

import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

/* compiled from: LiveHostCommentDetailFragment */
class LiveHostCommentDetailFragment$2 implements PtrHandler {
    /**
     * Static join point descriptors for checkCanDoRefresh (tjp_0, recording the frame, content and
     * header parameter types) and onRefreshBegin (tjp_1); filled by ajc$preClinit at class load.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    /**
     * Enclosing fragment whose presenter is read when a refresh starts.
     */
    final /* synthetic */ LiveHostCommentDetailFragment fragment;

    static {
        ajc$preClinit();
    }

    // Builds the static join points for the woven methods.
    private static void ajc$preClinit() {
        Factory factory = new Factory("LiveHostCommentDetailFragment.java", LiveHostCommentDetailFragment$2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "checkCanDoRefresh", "com.cyvenor.ui.liveroom.detail.fragment.host.LiveHostCommentDetailFragment$2", "in.srain.cube.views.ptr.PtrFrameLayout:android.view.View:android.view.View", "frame:content:header", "", "boolean"), 133);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onRefreshBegin", "com.cyvenor.ui.liveroom.detail.fragment.host.LiveHostCommentDetailFragment$2", "in.srain.cube.views.ptr.PtrFrameLayout", "frame", "", "void"), 139);
    }

    /**
     * Unboxes the guarded step's Object result; AspectJ's Conversions.booleanValue turns null into
     * false, so a reported failure in the check reads as "cannot refresh".
     */
    static final boolean runCheckCanDoRefresh(LiveHostCommentDetailFragment$2 anObject, PtrFrameLayout frame, View content, View header, JoinPoint jp) {
        return Conversions.booleanValue(guardedCheckCanDoRefresh(anObject, frame, content, header, jp, MainAppAspect.aspectOf(), (ProceedingJoinPoint) jp));
    }

    static final void runRefreshBegin(LiveHostCommentDetailFragment$2 anObject, PtrFrameLayout frame, JoinPoint jp) throws Throwable {
        guardedRefreshBegin(anObject, frame, jp, MainAppAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    /**
     * Returns the check result boxed as a Boolean. Overseas builds and the debug channel call the
     * body unguarded. Elsewhere a Throwable is printed, reported with the activity stack and
     * answered with null, which runCheckCanDoRefresh turns into false, so the pull is refused
     * instead of crashing.
     */
    private static final Object guardedCheckCanDoRefresh(LiveHostCommentDetailFragment$2 anObject, PtrFrameLayout frame, View content, View header, JoinPoint jp, MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            return Conversions.booleanObject(checkCanDoRefreshBody(anObject, frame, content, header, joinPoint));
        }
        if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            return Conversions.booleanObject(checkCanDoRefreshBody(anObject, frame, content, header, joinPoint));
        }
        try {
            return Conversions.booleanObject(checkCanDoRefreshBody(anObject, frame, content, header, joinPoint));
        } catch (Throwable th) {
            th.printStackTrace();
            CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            return null;
        }
    }

    /**
     * Same build-based handling as guardedCheckCanDoRefresh but for the void refresh body, so it
     * always returns null; in guarded builds a failing refresh is only printed and reported.
     */
    private static final Object guardedRefreshBegin(LiveHostCommentDetailFragment$2 anObject, PtrFrameLayout frame, JoinPoint jp, MainAppAspect aspect, ProceedingJoinPoint joinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            doRefreshBegin(anObject, frame, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doRefreshBegin(anObject, frame, joinPoint);
        } else {
            try {
                doRefreshBegin(anObject, frame, joinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    LiveHostCommentDetailFragment$2(LiveHostCommentDetailFragment liveHostCommentDetailFragment) {
        this.fragment = liveHostCommentDetailFragment;
    }

    /**
     * Delegates entirely to the library's default check, passing frame, content and header through
     * unchanged; jp is unused.
     */
    private static final boolean checkCanDoRefreshBody(LiveHostCommentDetailFragment$2 anObject, PtrFrameLayout frame, View content, View header, JoinPoint jp) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    /**
     * Boxes this instance, the three views and a join point carrying them as arguments into the
     * closure array. The Object returned by excuteWithTryCatch is unboxed with
     * Conversions.booleanValue, and any Throwable thrown is rethrown unchanged via rethrow$.
     */
    @Override
    @WithTryCatchRuntime
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        try {
            return Conversions.booleanValue(LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new PictureShowPresenter(new Object[]{this, frame, content, header, Factory.makeJP(ajc$tjp_0, this, this, new Object[]{frame, content, header})}).linkClosureAndJoinPoint(69648)));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Both steps run only when the fragment has a presenter: the chat room helper is notified
     * first, then the presenter reloads the replies.
     */
    private static final void doRefreshBegin(LiveHostCommentDetailFragment$2 anObject, PtrFrameLayout frame, JoinPoint jp) throws Throwable {
        if (anObject.fragment.presenter != null) {
            ChatRoomHelper.getInstance().onRefresh();
            anObject.fragment.presenter.refreshReply();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onRefreshBegin(PtrFrameLayout frame) {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new BaseListFragment(new Object[]{this, frame, Factory.makeJP(ajc$tjp_1, this, this, frame)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Rethrows any Throwable without wrapping: the unchecked cast to T hides checked types from
     * the compiler, and the RuntimeException return type exists only for the throw expression in
     * callers.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
