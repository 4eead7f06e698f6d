/*
 * Forwards the player's buffering events to the view's mReporter: start of buffering, end of
 * buffering and network speed updates. Each event is skipped when mReporter is null. Each of the
 * three public callbacks builds its own join point from ajc$tjp_0, ajc$tjp_1 or ajc$tjp_2 and
 * hands a closure to LibTryCatchRuntimeAspect. The matching _closureBody method routes the
 * arguments through a MainAppAspect advice method into the _aroundBody method that does the
 * forwarding. All three static parts are set together when the class loads.
 */
package com.cyvenor.ui.channel.immersive.view;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.player.interfaces.PlayerListener;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class ImmersiveVideoView$6 implements PlayerListener.OnBufferListener {
    /**
     * Each callback has its own static join point part: ajc$tjp_0 for onStartBuffer, ajc$tjp_1 for
     * onEndBuffer and ajc$tjp_2 for onBufferUpdate. Swapping them would attach the wrong signature
     * to a join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    final ImmersiveVideoView this$0;

    ImmersiveVideoView$6(ImmersiveVideoView view) {
        this.this$0 = view;
    }

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        // This runs from the static initializer, so all three parts exist before any callback
        // builds a join point.
        Factory factory = new Factory("ImmersiveVideoView.java", ImmersiveVideoView$6.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onStartBuffer", "com.cyvenor.ui.channel.immersive.view.ImmersiveVideoView$6", "int", "type", "", "void"), 443);
        ajc$tjp_1 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onEndBuffer", "com.cyvenor.ui.channel.immersive.view.ImmersiveVideoView$6", "int", "type", "", "void"), 451);
        // Unlike the other two signatures, this one takes a String named netSpeed rather than an
        // int named type.
        ajc$tjp_2 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onBufferUpdate", "com.cyvenor.ui.channel.immersive.view.ImmersiveVideoView$6", "java.lang.String", "netSpeed", "", "void"), 459);
    }

    /**
     * Each closure body is matched to one advice method by number: 1 for start, 3 for end and 5
     * for update. The MainAppAspect instance is looked up on every call.
     */
    static final void onStartBuffer_closureBody(ImmersiveVideoView$6 this$1, int type, JoinPoint thisJoinPoint) {
        onStartBuffer_aroundBody1$advice(this$1, type, thisJoinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) thisJoinPoint);
    }

    static final void onBufferUpdate_closureBody(ImmersiveVideoView$6 this$1, String netSpeed, JoinPoint thisJoinPoint) {
        onBufferUpdate_aroundBody5$advice(this$1, netSpeed, thisJoinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) thisJoinPoint);
    }

    static final void onEndBuffer_closureBody(ImmersiveVideoView$6 this$1, int type, JoinPoint thisJoinPoint) {
        onEndBuffer_aroundBody3$advice(this$1, type, thisJoinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) thisJoinPoint);
    }

    private static final void onStartBuffer_aroundBody0(ImmersiveVideoView$6 this$1, int type, JoinPoint thisJoinPoint) {
        // When mReporter is null, the buffering event is dropped with no other effect.
        if (this$1.this$0.mReporter != null) {
            this$1.this$0.mReporter.onStartBuffer(type);
        }
    }

    private static final void onEndBuffer_aroundBody2(ImmersiveVideoView$6 this$1, int type, JoinPoint thisJoinPoint) {
        if (this$1.this$0.mReporter != null) {
            this$1.this$0.mReporter.onEndBuffer(type);
        }
    }

    private static final void onBufferUpdate_aroundBody4(ImmersiveVideoView$6 this$1, String netSpeed, JoinPoint thisJoinPoint) {
        // netSpeed is passed on exactly as received, so only mReporter is checked, not the string.
        if (this$1.this$0.mReporter != null) {
            this$1.this$0.mReporter.onBufferUpdate(netSpeed);
        }
    }

    private static final Object onStartBuffer_aroundBody1$advice(ImmersiveVideoView$6 this$1, int type, JoinPoint thisJoinPoint, MainAppAspect ajc$aspectInstance, ProceedingJoinPoint pjp) {
        // Overseas and debug builds let an exception from the reporter escape. Other builds print
        // it, report it to CrashReporter with the activity stack and carry on, so a reporter
        // failure does not reach the player.
        if (AppBaseInfoUtil.isOverSea()) {
            onStartBuffer_aroundBody0(this$1, type, pjp);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            onStartBuffer_aroundBody0(this$1, type, pjp);
        } else {
            try {
                onStartBuffer_aroundBody0(this$1, type, pjp);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object onEndBuffer_aroundBody3$advice(ImmersiveVideoView$6 this$1, int type, JoinPoint thisJoinPoint, MainAppAspect ajc$aspectInstance, ProceedingJoinPoint pjp) {
        // The guard depends on the build in the same way as the start-buffer advice, here around
        // onEndBuffer_aroundBody2.
        if (AppBaseInfoUtil.isOverSea()) {
            onEndBuffer_aroundBody2(this$1, type, pjp);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            onEndBuffer_aroundBody2(this$1, type, pjp);
        } else {
            try {
                onEndBuffer_aroundBody2(this$1, type, pjp);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object onBufferUpdate_aroundBody5$advice(ImmersiveVideoView$6 this$1, String netSpeed, JoinPoint thisJoinPoint, MainAppAspect ajc$aspectInstance, ProceedingJoinPoint pjp) {
        // The same guard again, here around onBufferUpdate_aroundBody4. Each advice returns null
        // because all three callbacks are void.
        if (AppBaseInfoUtil.isOverSea()) {
            onBufferUpdate_aroundBody4(this$1, netSpeed, pjp);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            onBufferUpdate_aroundBody4(this$1, netSpeed, pjp);
        } else {
            try {
                onBufferUpdate_aroundBody4(this$1, netSpeed, pjp);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    @Override
    @WithTryCatchRuntime
    public void onStartBuffer(int type) {
        try {
            // type is boxed once for the join point and again for the closure arguments, whose
            // order is this, type, join point.
            JoinPoint thisJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, Conversions.intObject(type));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.intObject(type), thisJoinPoint};
            aspect.excuteWithTryCatch(new ImmersiveStartBufferClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onEndBuffer(int type) {
        try {
            // This uses ajc$tjp_1, the onEndBuffer signature, not the ajc$tjp_0 used by
            // onStartBuffer.
            JoinPoint thisJoinPoint = Factory.makeJP(ajc$tjp_1, this, this, Conversions.intObject(type));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.intObject(type), thisJoinPoint};
            aspect.excuteWithTryCatch(new ImmersiveEndBufferClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onBufferUpdate(String netSpeed) {
        try {
            // netSpeed is already an object, so it goes into the join point and the args without
            // boxing.
            JoinPoint thisJoinPoint = Factory.makeJP(ajc$tjp_2, this, this, netSpeed);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, netSpeed, thisJoinPoint};
            aspect.excuteWithTryCatch(new ImmersiveBufferUpdateClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked, so the caller gets the original throwable without any
        // wrapping.
        throw (T) thrown;
    }
}
