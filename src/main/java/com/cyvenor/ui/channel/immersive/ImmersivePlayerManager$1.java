/*
 * Forwards each network-type change to the enclosing ImmersivePlayerManager by calling its
 * onNetworkChange with the new type. Each onChange call builds a join point from the static part
 * set in the static initializer and hands it to LibTryCatchRuntimeAspect inside a closure.
 * onChangeWithAdvice takes the same three values the closure's array holds and passes them through
 * the channel check in applyMainAppAdvice, which ends in onChangeBody. The static initializer must
 * finish before any callback, because makeJP reads ajc$tjp_0.
 */
package com.cyvenor.ui.channel.immersive;

import com.rallerel.imgo.net.NetWorkObserver;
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

class ImmersivePlayerManager$1 implements NetWorkObserver.OnNetworkChangeListener {
    /**
     * Filled once by ajc$preClinit and read on every onChange to build a fresh join point, so it
     * stays null until class initialization completes.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * The manager that receives every change, set only in the constructor.
     */
    final /* synthetic */ ImmersivePlayerManager this$0;

    static {
        ajc$preClinit();
    }

    // Builds the static join point describing onChange for the woven aspects
    private static void ajc$preClinit() {
        Factory factory = new Factory("ImmersivePlayerManager.java", ImmersivePlayerManager$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onChange", "com.cyvenor.ui.channel.immersive.ImmersivePlayerManager$1", "int", "networkType",
                "", "void"), 110);
    }

    ImmersivePlayerManager$1(ImmersivePlayerManager this$0) {
        this.this$0 = this$0;
    }

    /**
     * The cast works only when the join point passed in is a ProceedingJoinPoint, and the aspect
     * instance is looked up on each call.
     */
    static final void onChangeWithAdvice(ImmersivePlayerManager$1 listener, int netWorkType, JoinPoint joinPoint) throws Throwable {
        applyMainAppAdvice(listener, netWorkType, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Outside overseas and debug builds, failures are reported instead of propagated
    private static final Object applyMainAppAdvice(ImmersivePlayerManager$1 listener, int netWorkType, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        // Overseas builds and the debug channel run the body with no catch, so an exception rises
        // through onChangeWithAdvice to its caller.
        if (AppBaseInfoUtil.isOverSea()) {
            onChangeBody(listener, netWorkType, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            onChangeBody(listener, netWorkType, proceedingJoinPoint);
        } else {
            // Any other channel catches every Throwable, prints it and reports it with the
            // activity stack, so the callback still returns normally.
            try {
                onChangeBody(listener, netWorkType, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        // Always null, since the advised method returns void.
        return null;
    }

    private static final void onChangeBody(ImmersivePlayerManager$1 listener, int netWorkType, JoinPoint joinPoint) throws Throwable {
        // The join point is not used here; only the outer manager and the network type matter.
        listener.this$0.onNetworkChange(netWorkType);
    }

    @Override
    @WithTryCatchRuntime
    public void onChange(int netWorkType) {
        try {
            // Conversions.intObject boxes the primitive type so it can sit in the join point and
            // in the Object array.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, Conversions.intObject(netWorkType));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            // Listener, boxed type, join point: the same order as the parameters of
            // onChangeWithAdvice.
            Object[] args = {this, Conversions.intObject(netWorkType), joinPoint};
            aspect.excuteWithTryCatch(new NetworkChangeClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Any Throwable that escapes, checked or not, is rethrown unchanged.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Because T is inferred as an unchecked type, a checked Throwable leaves onChange without a
     * throws clause; the RuntimeException return type only lets the call sit after throw and is
     * never returned.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
