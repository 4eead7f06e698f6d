/*
 * Relays the player's periodic tick to the outer AutoPlayModuleView's playCallback. onTick boxes
 * position, tickcount and tickdelay into both the join point and the closure arguments, then runs
 * the closure through LibTryCatchRuntimeAspect. invokeOnTick passes the same three values through
 * onTickAdvice, which chooses between propagating and reporting a failure, into onTickBody.
 * tickdelay travels the whole path for the join point's sake, but onTickBody forwards only
 * position and tickcount. No state is kept between ticks; each call reads playCallback afresh from
 * the outer view.
 */
package com.cyvenor.ui.channel.autoplay;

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

class AutoPlayModuleView$14 implements PlayerListener.OnTickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final AutoPlayModuleView this$0;

    private static void ajc$preClinit() {
        Factory factory = new Factory("AutoPlayModuleView.java", AutoPlayModuleView$14.class);
        // The signature lists three int parameters named position, tickcount and tickdelay and a
        // void return; it must match onTick's declaration.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onTick", "com.cyvenor.ui.channel.autoplay.AutoPlayModuleView$14", "int:int:int", "position:tickcount:tickdelay", "", "void"), 692);
    }

    static {
        ajc$preClinit();
    }

    AutoPlayModuleView$14(AutoPlayModuleView this$0) {
        this.this$0 = this$0;
    }

    @Override
    @WithTryCatchRuntime
    public void onTick(int position, int tickcount, int tickdelay) {
        try {
            // With three arguments, the join point is built from an explicit Object array rather
            // than separate parameters.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this,
                    new Object[]{Conversions.intObject(position), Conversions.intObject(tickcount), Conversions.intObject(tickdelay)});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            // Closure arguments, in the order {this, position, tickcount, tickdelay, joinPoint};
            // OnTickAjcClosure receives them in this order.
            Object[] objArr = {this, Conversions.intObject(position), Conversions.intObject(tickcount), Conversions.intObject(tickdelay), joinPoint};
            aspect.excuteWithTryCatch(new OnTickAjcClosure(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // rethrow$ passes checked exceptions out of onTick untouched, although the interface
            // method declares none.
            throw rethrow$(undeclared$);
        }
    }

    static final void invokeOnTick(AutoPlayModuleView$14 listener, int position, int tickcount, int tickdelay,
            JoinPoint joinPoint) throws Throwable {
        onTickAdvice(listener, position, tickcount, tickdelay, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Outside overseas and debug builds, errors from the body are reported instead of thrown.
    private static final Object onTickAdvice(AutoPlayModuleView$14 listener, int position, int tickcount, int tickdelay,
            JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        // Overseas builds and the "debug" channel let a failing tick throw; elsewhere the failure
        // is printed and reported, and the tick is dropped.
        if (AppBaseInfoUtil.isOverSea()) {
            onTickBody(listener, position, tickcount, tickdelay, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            onTickBody(listener, position, tickcount, tickdelay, proceedingJoinPoint);
        } else {
            try {
                onTickBody(listener, position, tickcount, tickdelay, proceedingJoinPoint);
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final void onTickBody(AutoPlayModuleView$14 listener, int position, int tickcount, int tickdelay,
            JoinPoint joinPoint) throws Throwable {
        if (listener.this$0.playCallback != null) {
            // tickdelay is dropped at this step. For example, onTick(5000, 3, 1000) ends as
            // playCallback.onTick(5000, 3), and with no playCallback set the tick is ignored.
            listener.this$0.playCallback.onTick(position, tickcount);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Rethrows the Throwable as the inferred unchecked type; it never returns, and the
        // RuntimeException type only lets callers write throw rethrow$(...).
        throw (T) thrown;
    }
}
