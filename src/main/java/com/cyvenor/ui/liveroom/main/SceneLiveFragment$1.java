/*
 * Receives the send and hide-input callbacks from the host input panel for the enclosing
 * SceneLiveFragment. Each public callback builds an AspectJ join point and passes a closure
 * holding its arguments to LibTryCatchRuntimeAspect. sendGuarded and hideInputGuarded take the
 * same values that the closures carry. They run the static workers through their GuardedBody
 * methods, which pick by region and channel whether a worker runs bare or inside a reporting
 * catch. The workers pass the comment to the fragment's presenter, or hide the fragment's input
 * panel and drop it. The static join-point parts are filled once, at class load, by preClinit.
 */
package com.cyvenor.ui.liveroom.main;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.liveroom.detail.fragment.host.LiveHostInputFragment;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class SceneLiveFragment$1 implements LiveHostInputFragment.InputListener {
    /**
     * Static descriptors of the send and hideInput executions. They stay null until the static
     * initializer runs preClinit, and each call then combines them with its live arguments.
     */
    private static JoinPoint.StaticPart sendJoinPoint = null;
    private static JoinPoint.StaticPart hideInputJoinPoint = null;
   /**
    * The enclosing fragment whose presenter, ids and input panel the workers read and change.
    */
   final SceneLiveFragment fragment;

    SceneLiveFragment$1(SceneLiveFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Worker for send. It passes the content and reply fields to the presenter, but takes the
     * activity and camera ids from the fragment's mActivityId and mCameraId. With no presenter,
     * the comment is dropped and nothing is reported.
     */
    private static final void sendComment(SceneLiveFragment$1 listener, String activityId, String cameraId, String content, int type, long parentId, String parentName, String images, String voiceId, int msgType, JoinPoint joinPoint) {
        if(listener.fragment.presenter != null) {
            listener.fragment.presenter.sendComment(listener.fragment.mActivityId, listener.fragment.mCameraId, content, type, parentId, parentName, images, voiceId, msgType);
        }

    }

    @Override
    @WithTryCatchRuntime
    public void send(String activityId, String cameraId, String content, int type, long parentId, String parentName, String images, String voiceId, int msgType) {
        try {
            // type, parentId and msgType are boxed with Conversions because the join point's
            // argument array holds only objects. The order must match the send signature recorded
            // in preClinit.
            JoinPoint joinPoint = Factory.makeJP(sendJoinPoint, this, this, new Object[]{activityId, cameraId, content, Conversions.intObject(type), Conversions.longObject(parentId), parentName, images, voiceId, Conversions.intObject(msgType)});
            // The closure array puts the listener first and the join point last, the same order as
            // the parameters of sendGuarded.
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new TopicFeedClickClosure(new Object[]{this, activityId, cameraId, content, Conversions.intObject(type), Conversions.longObject(parentId), parentName, images, voiceId, Conversions.intObject(msgType), joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // rethrow$ is declared to return RuntimeException only so that this throw statement
            // compiles. It never returns, so a checked throwable escapes unwrapped.
            throw rethrow$(thrown);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void hideInput() {
        try {
            JoinPoint joinPoint = Factory.makeJP(hideInputJoinPoint, this, this);
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new HotShowClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Worker for hideInput. It hides the panel first, while the field still points at it, then
     * clears the field so the fragment keeps no reference to the hidden panel.
     */
    private static final void hideInput(SceneLiveFragment$1 listener, JoinPoint joinPoint) {
        listener.fragment.hideSupportFragment(listener.fragment.hostInputFragment);
        listener.fragment.hostInputFragment = null;
    }

   static {
        // Runs before any instance exists, so the static parts are set before send or hideInput
        // can read them.
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("SceneLiveFragment.java", SceneLiveFragment$1.class);
        // The parameter type and name strings list the nine parameters of send in declaration
        // order, separated by colons. They must stay in step with the Object array built in send.
        sendJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "send", "com.cyvenor.ui.liveroom.main.SceneLiveFragment$1", "java.lang.String:java.lang.String:java.lang.String:int:long:java.lang.String:java.lang.String:java.lang.String:int", "activityId:cameraId:content:type:parentId:parentName:images:voiceId:msgType", "", "void"), 339);
        hideInputJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "hideInput", "com.cyvenor.ui.liveroom.main.SceneLiveFragment$1", "", "", "", "void"), 347);
    }

    /**
     * Fetches the aspect instance and casts the join point to ProceedingJoinPoint. If a plain
     * JoinPoint is passed, the cast throws ClassCastException.
     */
    static final void sendGuarded(SceneLiveFragment$1 listener, String activityId, String cameraId, String content, int type, long parentId, String parentName, String images, String voiceId, int msgType, JoinPoint joinPoint) throws Throwable {
        sendGuardedBody(listener, activityId, cameraId, content, type, parentId, parentName, images, voiceId, msgType, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }

    static final void hideInputGuarded(SceneLiveFragment$1 listener, JoinPoint joinPoint) throws Throwable {
        hideInputGuardedBody(listener, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }

    // Overseas and debug builds run unguarded; otherwise crashes are caught and reported.
    private static final Object sendGuardedBody(SceneLiveFragment$1 listener, String activityId, String cameraId, String content, int type, long parentId, String parentName, String images, String voiceId, int msgType, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        // isOverSea is checked before the channel, so an overseas build on the debug channel takes
        // this first branch. In both unguarded branches a throwable from sendComment propagates
        // out through sendGuarded.
        if( AppBaseInfoUtil.isOverSea()) {
            sendComment(listener, activityId, cameraId, content, type, parentId, parentName, images, voiceId, msgType, proceedingJoinPoint);
        } else if("debug".equals(AppBaseInfoUtil.getChannel())) {
            sendComment(listener, activityId, cameraId, content, type, parentId, parentName, images, voiceId, msgType, proceedingJoinPoint);
        } else {
            try {
                // Only this branch swallows a failure. After the report, the method returns
                // normally, as if the send had succeeded.
                sendComment(listener, activityId, cameraId, content, type, parentId, parentName, images, voiceId, msgType, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        // The result is null in every branch, so the Object return type carries no value from the
        // worker.
        return null;
    }

    /**
     * Mirrors sendGuardedBody: the same region-then-channel order, and the same catch-and-report
     * only outside overseas and debug builds.
     */
    private static final Object hideInputGuardedBody(SceneLiveFragment$1 listener, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if( AppBaseInfoUtil.isOverSea()) {
            hideInput(listener, proceedingJoinPoint);
        } else if("debug".equals(AppBaseInfoUtil.getChannel())) {
            hideInput(listener, proceedingJoinPoint);
        } else {
            try {
                hideInput(listener, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return null;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable object is thrown unchanged.
        throw (T) thrown;
    }
}
