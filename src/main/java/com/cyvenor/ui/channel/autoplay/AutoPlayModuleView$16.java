/*
 * Forwards network-type changes to the outer AutoPlayModuleView's handleNetworkChanged.
 * onNetworkChanged boxes the type into a join point and a closure that LibTryCatchRuntimeAspect
 * runs. invokeOnNetworkChanged sends the call through onNetworkChangedAdvice, which decides from
 * the build region and channel whether a failure propagates or is reported. onNetworkChangedBody
 * is a single delegation, so any handling of particular network types lives in the outer view. No
 * state is kept here apart from the reference to the outer view.
 */
package com.cyvenor.ui.channel.autoplay;

import com.rallerel.imgo.network.OnNetworkChangedListener;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class AutoPlayModuleView$16 implements OnNetworkChangedListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final AutoPlayModuleView this$0;

    private static void ajc$preClinit() {
        Factory factory = new Factory("AutoPlayModuleView.java", AutoPlayModuleView$16.class);
        // Signature of onNetworkChanged with a single int parameter named networkType and a void
        // return; it is built once and reused by every call.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onNetworkChanged", "com.cyvenor.ui.channel.autoplay.AutoPlayModuleView$16", "int", "networkType", "", "void"), 886);
    }

    static {
        ajc$preClinit();
    }

    AutoPlayModuleView$16(AutoPlayModuleView this$0) {
        this.this$0 = this$0;
    }

    @Override
    @WithTryCatchRuntime
    public void onNetworkChanged(int networkType) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, Conversions.intObject(networkType));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            // Closure arguments are {this, networkType, joinPoint}, in the order
            // OnNetworkChangedAjcClosure receives them.
            Object[] objArr = {this, Conversions.intObject(networkType), joinPoint};
            aspect.excuteWithTryCatch(new OnNetworkChangedAjcClosure(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Checked exceptions leave onNetworkChanged unchanged through rethrow$.
            throw rethrow$(undeclared$);
        }
    }

    static final void invokeOnNetworkChanged(AutoPlayModuleView$16 listener, int networkType, JoinPoint joinPoint) throws Throwable {
        onNetworkChangedAdvice(listener, networkType, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Outside overseas and debug builds, errors from the body are reported instead of thrown.
    private static final Object onNetworkChangedAdvice(AutoPlayModuleView$16 listener, int networkType, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        // On overseas builds and the "debug" channel, an exception from handleNetworkChanged
        // reaches the caller; elsewhere it is printed, reported with the activity stack, and the
        // change is dropped.
        if (AppBaseInfoUtil.isOverSea()) {
            onNetworkChangedBody(listener, networkType, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            onNetworkChangedBody(listener, networkType, proceedingJoinPoint);
        } else {
            try {
                onNetworkChangedBody(listener, networkType, proceedingJoinPoint);
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final void onNetworkChangedBody(AutoPlayModuleView$16 listener, int networkType, JoinPoint joinPoint) throws Throwable {
        // networkType is passed through unchanged; this listener neither checks nor filters it.
        listener.this$0.handleNetworkChanged(networkType);
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Generic unchecked rethrow: it never returns, and the RuntimeException return type serves
        // only the throw rethrow$(...) call site.
        throw (T) thrown;
    }
}
