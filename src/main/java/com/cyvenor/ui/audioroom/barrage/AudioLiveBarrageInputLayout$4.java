/*
 * Touch listener for the barrage input layout that consumes a finger lift while the user is not
 * logged in and otherwise leaves the event to the view. Each onTouch call is packed into a closure
 * and passed to LibTryCatchRuntimeAspect's excuteWithTryCatch. onTouchAround sends the login check
 * through onTouchAroundAdvice, which catches and reports throwables only in builds that are
 * neither overseas nor on the debug channel. The join-point descriptor that onTouch passes along
 * is built once in the class initializer, before any touch arrives.
 */
package com.cyvenor.ui.audioroom.barrage;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.audioroom.utils.AudioSceneLiveUtils;
import com.cyvenor.ui.login.compat.LoginUtil;

class AudioLiveBarrageInputLayout$4 implements View.OnTouchListener {
    /**
     * Describes the execution of onTouch for the aspect runtime; it stays null until the class
     * initializer calls ajc$preClinit.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0 = null;
    final AudioLiveBarrageInputLayout this$0;

    private static  void ajc$preClinit() {
        final org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("AudioLiveBarrageInputLayout.java", AudioLiveBarrageInputLayout$4.class);
        // The signature text gives onTouch's declaring class, parameter types and names, and
        // boolean return type, so it has to match onTouch if that method's signature changes.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onTouch", "com.cyvenor.ui.audioroom.barrage.AudioLiveBarrageInputLayout$4", "android.view.View:android.view.MotionEvent", "v:event", "", "boolean"), 693);
    }

    AudioLiveBarrageInputLayout$4(final AudioLiveBarrageInputLayout this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    @SuppressLint({ "ClickableViewAccessibility" })
    @WithTryCatchRuntime
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        try {
            // Conversions.booleanValue turns a null result into false, so a touch whose handling
            // yields nothing is not consumed.
            return org.aspectj.runtime.internal.Conversions.booleanValue(LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new ZFeedVideoClosure(new Object[] { this, view, motionEvent, org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_0, this, this, view, motionEvent) }).linkClosureAndJoinPoint(69648)));
        } catch (Throwable undeclared$) {
            // Any throwable leaves unchanged, checked or not; the throw keyword only satisfies
            // Java's flow analysis, since rethrow$ never returns.
            throw rethrow$(undeclared$);
        }
    }

    static final boolean onTouchAround(final AudioLiveBarrageInputLayout$4 alBarrageInputLayout, final View view, final MotionEvent motionEvent, final org.aspectj.lang.JoinPoint joinPoint) {
        // The same join point is passed twice, once cast to ProceedingJoinPoint, and the advice's
        // Boolean or null result is unboxed, with null giving false.
        return org.aspectj.runtime.internal.Conversions.booleanValue(onTouchAroundAdvice(alBarrageInputLayout, view, motionEvent, joinPoint, MainAppAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint)joinPoint));
    }

    // Outside overseas and debug builds, a crash in the handler is reported and swallowed.
    private static final Object onTouchAroundAdvice(final AudioLiveBarrageInputLayout$4 alBarrageInputLayout, final View view, final MotionEvent motionEvent, final org.aspectj.lang.JoinPoint joinPoint, final MainAppAspect mainAppAspect, final org.aspectj.lang.ProceedingJoinPoint aroundJoinPoint) {
        Object mE;
        if (AppBaseInfoUtil.isOverSea()) {
            mE = org.aspectj.runtime.internal.Conversions.booleanObject(isTouchUpWhileLoggedOut(alBarrageInputLayout, view, motionEvent, aroundJoinPoint));
        }
        else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            mE = org.aspectj.runtime.internal.Conversions.booleanObject(isTouchUpWhileLoggedOut(alBarrageInputLayout, view, motionEvent, aroundJoinPoint));
        }
        else {
            try {
                mE = org.aspectj.runtime.internal.Conversions.booleanObject(isTouchUpWhileLoggedOut(alBarrageInputLayout, view, motionEvent, aroundJoinPoint));
            }
            catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.reportCrash("1", t, ImgoApplication.getApplicationLike().getActivityStack());
                // A swallowed throwable yields null, which onTouchAround turns into false, so the
                // touch falls through to the view.
                mE = null;
            }
        }
        return mE;
    }
    
    private static final boolean isTouchUpWhileLoggedOut(final AudioLiveBarrageInputLayout$4 audioLiveBarrageInputLayout$4, final View view, final MotionEvent motionEvent, final org.aspectj.lang.JoinPoint joinPoint) {
        // Action 1 is ACTION_UP, and because && short-circuits, checkLogin runs only on a lift,
        // using the activity found from the outer layout. For example, a DOWN returns false
        // without any login check, while an UP for which checkLogin returns false gives true and
        // consumes the lift.
        return motionEvent.getAction() == 1 && !LoginUtil.checkLogin(AudioSceneLiveUtils.getActivityFromView(audioLiveBarrageInputLayout$4.this$0));
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
    
    static {
        // Runs the descriptor setup when the class loads, so ajc$tjp_0 is set before the first
        // onTouch call.
        ajc$preClinit();
    }
}
