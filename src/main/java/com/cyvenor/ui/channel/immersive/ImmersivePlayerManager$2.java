/*
 * Restarts playback in the enclosing ImmersivePlayerManager when a session change reports a
 * logged-in user while the manager is in the background. Each onUserInfoChanged call wraps the
 * user info in a join point and hands the listener, user info and join point to
 * LibTryCatchRuntimeAspect as a closure. onUserInfoChangedWithAdvice takes those same values
 * through the channel check in applyMainAppAdvice before onUserInfoChangedBody does the work. The
 * body reads the manager's inBackground, videoView and mCurrentPosition fields and posts startPlay
 * to the view instead of running it inline.
 */
package com.cyvenor.ui.channel.immersive;

import android.support.annotation.Nullable;

import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ImmersivePlayerManager$2 implements SessionManager.OnSessionChangedListener {
    /**
     * Set once by the static initializer and read on every callback to build its join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final /* synthetic */ ImmersivePlayerManager this$0;

    static {
        ajc$preClinit();
    }

    // Builds the static join point describing onUserInfoChanged for the woven aspects
    private static void ajc$preClinit() {
        Factory factory = new Factory("ImmersivePlayerManager.java", ImmersivePlayerManager$2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onUserInfoChanged", "com.cyvenor.ui.channel.immersive.ImmersivePlayerManager$2",
                "com.rallerel.imgo.entity.UserInfo", "userInfo", "", "void"), 265);
    }

    ImmersivePlayerManager$2(ImmersivePlayerManager this$0) {
        this.this$0 = this$0;
    }

    /**
     * Declares no checked exceptions, so on the unguarded branches only unchecked throwables can
     * escape to the caller.
     */
    static final void onUserInfoChangedWithAdvice(ImmersivePlayerManager$2 listener, UserInfo userInfo, JoinPoint joinPoint) {
        applyMainAppAdvice(listener, userInfo, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Outside overseas and debug builds, failures are reported instead of propagated
    private static final Object applyMainAppAdvice(ImmersivePlayerManager$2 listener, UserInfo userInfo, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Overseas and debug-channel builds call the body with no catch, so an exception
        // propagates to the caller.
        if (AppBaseInfoUtil.isOverSea()) {
            onUserInfoChangedBody(listener, userInfo, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            onUserInfoChangedBody(listener, userInfo, proceedingJoinPoint);
        } else {
            // Every other channel prints and reports any Throwable, so a failure never reaches the
            // session manager.
            try {
                onUserInfoChangedBody(listener, userInfo, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final void onUserInfoChangedBody(final ImmersivePlayerManager$2 listener, UserInfo userInfo, JoinPoint joinPoint) {
        // All four checks must pass, so a null userInfo, a logged-out user, a foreground manager
        // or a missing view makes this a no-op.
        if (listener.this$0.inBackground && userInfo != null && userInfo.isLogined() && listener.this$0.videoView != null) {
            // Posting defers the restart to the view's message queue, so it runs after this
            // callback has returned.
            listener.this$0.videoView.post(new Runnable() {
                @Override
                public void run() {
                    // The field is read afresh when the task runs rather than captured, so it is
                    // checked again before use.
                    if (listener.this$0.videoView != null) {
                        // The position is read when the task runs, not when it was posted.
                        listener.this$0.videoView.startPlay(listener.this$0.mCurrentPosition);
                    }
                }
            });
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onUserInfoChanged(@Nullable UserInfo userInfo) {
        try {
            // userInfo goes into the join point as given, null included.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, userInfo);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            // The array order matches the parameters of onUserInfoChangedWithAdvice.
            Object[] args = {this, userInfo, joinPoint};
            aspect.excuteWithTryCatch(new UserInfoChangeClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Rethrows whatever escaped without wrapping it.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The inferred unchecked T lets any Throwable pass a method with no throws clause; the return
     * value is never produced.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
