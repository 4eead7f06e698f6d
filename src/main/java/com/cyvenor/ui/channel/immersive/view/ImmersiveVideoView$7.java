/*
 * Pushes each player tick of an ImmersiveVideoView to four consumers in a fixed order. The
 * controller gets the position and the player's duration, then mReporter gets the tick, then the
 * heartbeat report gets the position divided by 1000, and last the ad layer gets the tick. onTick
 * wraps the call in an ImmersiveTickClosure run by LibTryCatchRuntimeAspect. onTick_closureBody
 * routes the three ints through the MainAppAspect advice into onTick_aroundBody0. ajc$tjp_0 is set
 * once when the class loads.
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

class ImmersiveVideoView$7 implements PlayerListener.OnTickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final ImmersiveVideoView this$0;

    ImmersiveVideoView$7(ImmersiveVideoView view) {
        this.this$0 = view;
    }

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ImmersiveVideoView.java", ImmersiveVideoView$7.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onTick", "com.cyvenor.ui.channel.immersive.view.ImmersiveVideoView$7", "int:int:int", "position:tickcount:tickdelay", "", "void"), 468);
    }

    static final void onTick_closureBody(ImmersiveVideoView$7 this$1, int position, int tickCount, int tickDelay, JoinPoint thisJoinPoint) throws Throwable {
        onTick_aroundBody1$advice(this$1, position, tickCount, tickDelay, thisJoinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) thisJoinPoint);
    }

    private static final void onTick_aroundBody0(ImmersiveVideoView$7 this$1, int position, int tickCount, int tickDelay, JoinPoint thisJoinPoint) throws Throwable {
        // The controller is given the player's current duration on every tick, along with the
        // position.
        this$1.this$0.controller.onTick(position, this$1.this$0.mImgoPlayer.getDuration());
        this$1.this$0.mReporter.onTick(position, tickCount, tickDelay);
        // Integer division truncates, so a position of 12999 gives 12. Only the heartbeat sees
        // this reduced value; the other consumers get the raw position.
        this$1.this$0.reportHb(position / 1000);
        // The four steps are not guarded one by one, so if an earlier call throws, the later
        // consumers miss this tick.
        this$1.this$0.adLayer.onTick(position, tickCount, tickDelay);
    }

    private static final Object onTick_aroundBody1$advice(ImmersiveVideoView$7 this$1, int position, int tickCount, int tickDelay, JoinPoint thisJoinPoint, MainAppAspect ajc$aspectInstance, ProceedingJoinPoint pjp) throws Throwable {
        // Overseas and debug builds let exceptions from any consumer escape. Other builds print
        // them, report them to CrashReporter and drop the rest of that tick.
        if (AppBaseInfoUtil.isOverSea()) {
            onTick_aroundBody0(this$1, position, tickCount, tickDelay, pjp);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            onTick_aroundBody0(this$1, position, tickCount, tickDelay, pjp);
        } else {
            try {
                onTick_aroundBody0(this$1, position, tickCount, tickDelay, pjp);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    @Override
    @WithTryCatchRuntime
    public void onTick(int position, int tickCount, int tickDelay) {
        try {
            // The three arguments go to Factory.makeJP as an Object[] of boxed ints. The closure
            // args add this first and the join point last.
            JoinPoint thisJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{Conversions.intObject(position), Conversions.intObject(tickCount), Conversions.intObject(tickDelay)});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.intObject(position), Conversions.intObject(tickCount), Conversions.intObject(tickDelay), thisJoinPoint};
            aspect.excuteWithTryCatch(new ImmersiveTickClosure(args).linkClosureAndJoinPoint(69648));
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
