/*
 * Touch listener that, while the host fragment is in text mode, turns presses on a view into
 * voice-input presses and meanwhile stops the parent ChatRoomDetailFragment's pager from swiping
 * until the press ends. onTouch builds a join point carrying the view and the event and hands a
 * closure to LibTryCatchRuntimeAspect. The closure's run goes through a MainAppAspect advice that
 * chooses by build whether to catch and report errors, before dispatchTouch_aroundBody2 does the
 * work. Its boolean, which is the presenter's answer, tells Android whether the event was
 * consumed.
 */
package com.cyvenor.ui.player.chatroom.detail.fragment;

import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class ChatRoomHostFragment$3 implements View.OnTouchListener {
    /**
     * Static join point part for onTouch, built by ajc$preClinit when the class loads.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final ChatRoomHostFragment this$0;

    private static void ajc$preClinit() {
        Factory factory = new Factory("ChatRoomHostFragment.java", ChatRoomHostFragment$3.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onTouch", "com.cyvenor.ui.player.chatroom.detail.fragment.ChatRoomHostFragment$3", "android.view.View:android.view.MotionEvent", "view:motionEvent", "", "boolean"), 181);
    }

    static final boolean onTouch_aroundBody1(ChatRoomHostFragment$3 chatRoomHostFragment$3, View view, MotionEvent motionEvent, JoinPoint joinPoint) throws Throwable {
        // If the advice caught an error and returned null, Conversions.booleanValue yields false,
        // so the touch counts as not consumed.
        return Conversions.booleanValue(onTouch_aroundBody0$advice(chatRoomHostFragment$3, view, motionEvent, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    // Overseas and debug builds let errors through; other builds log and report them and yield null.
    private static final Object onTouch_aroundBody0$advice(ChatRoomHostFragment$3 chatRoomHostFragment$3, View view, MotionEvent motionEvent, JoinPoint joinPoint, MainAppAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            return Conversions.booleanObject(dispatchTouch_aroundBody2(chatRoomHostFragment$3, view, motionEvent, proceedingJoinPoint));
        }
        if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            return Conversions.booleanObject(dispatchTouch_aroundBody2(chatRoomHostFragment$3, view, motionEvent, proceedingJoinPoint));
        }
        try {
            return Conversions.booleanObject(dispatchTouch_aroundBody2(chatRoomHostFragment$3, view, motionEvent, proceedingJoinPoint));
        } catch (Throwable th) {
            th.printStackTrace();
            CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            return null;
        }
    }

    static {
        // Runs after the = null initializer of ajc$tjp_0, so the part ajc$preClinit stores
        // survives.
        ajc$preClinit();
    }

    ChatRoomHostFragment$3(ChatRoomHostFragment chatRoomHostFragment) {
        this.this$0 = chatRoomHostFragment;
    }

    private static final boolean dispatchTouch_aroundBody2(ChatRoomHostFragment$3 chatRoomHostFragment$3, View view, MotionEvent motionEvent, JoinPoint joinPoint) throws Throwable {
        boolean result = false;
        // Outside text mode, with no presenter, or with a null event, the method returns false and
        // leaves the pager setting as it was.
        if (chatRoomHostFragment$3.this$0.textMode && chatRoomHostFragment$3.this$0.presenter != null && motionEvent != null) {
            Fragment parentFragment = chatRoomHostFragment$3.this$0.getParentFragment();
            // Any other parent, or no parent, skips the pager step but still forwards the event to
            // the presenter.
            if (parentFragment instanceof ChatRoomDetailFragment) {
                ChatRoomDetailFragment chatRoomDetailFragment = (ChatRoomDetailFragment) parentFragment;
                // Page swiping is allowed again only once the press ends (up or cancel).
                if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    result = true;
                }
                // For example, ACTION_DOWN and ACTION_MOVE pass false and lock the pager while the
                // finger is down; ACTION_UP passes true.
                chatRoomDetailFragment.setViewPageTouchAllowed(result);
            }
            // Overwrites result. The listener returns whatever the presenter reports, independent
            // of the swipe flag just set.
            result = chatRoomHostFragment$3.this$0.presenter.pressVoiceInput(motionEvent);
        }
        return result;
    }

    @Override
    @WithTryCatchRuntime
    public boolean onTouch(View view, MotionEvent motionEvent) {
        try {
            // The state order {this, view, event, joinPoint} must match the indexes
            // HostTouchClosure.run casts; any throwable that escapes the aspect is caught below.
            return Conversions.booleanValue(LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new HostTouchClosure(new Object[]{this, view, motionEvent, Factory.makeJP(ajc$tjp_0, this, this, view, motionEvent)}).linkClosureAndJoinPoint(69648)));
        } catch (Throwable th) {
            // rethrow$ never returns; the throw form tells the compiler the catch block ends, and
            // the original throwable propagates unchanged.
            throw rethrow$(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }


    // Runs onTouch_aroundBody1 for the try-catch aspect; the state is {ChatRoomHostFragment$3, View, MotionEvent, JoinPoint}.
    static class HostTouchClosure extends org.aspectj.runtime.internal.AroundClosure {
        HostTouchClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Boxed again because AroundClosure.run returns Object; onTouch unboxes it.
            return Conversions.booleanObject(onTouch_aroundBody1((ChatRoomHostFragment$3) state[0], (View) state[1], (MotionEvent) state[2], (JoinPoint) state[3]));
        }
    }
}
