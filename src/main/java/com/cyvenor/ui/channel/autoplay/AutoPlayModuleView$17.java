/*
 * Shows the network speed reported while the player buffers in a TextView captured at
 * construction. onBuffering builds an AspectJ join point for the call and packs it, the listener
 * and the speed into a closure, which it hands to LibTryCatchRuntimeAspect.excuteWithTryCatch.
 * dispatchOnBuffering passes on to guardOnBuffering, which runs showNetSpeed and picks, by build
 * type, whether a failure propagates or is reported. The static join point descriptor is built
 * once, in the static initializer, before any callback can run.
 */
package com.cyvenor.ui.channel.autoplay;

import android.widget.TextView;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.player.widget.ImgoPlayer;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AutoPlayModuleView$17 implements ImgoPlayer.OnBufferingListener {
    /**
     * May be null; showNetSpeed checks for that and then does nothing, so buffering updates are
     * simply dropped.
     */
    final TextView val$textView;
    final AutoPlayModuleView view;
    /**
     * Describes the onBuffering execution; it stays null until ajc$preClinit runs from the static
     * block.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("AutoPlayModuleView.java", AutoPlayModuleView$17.class);
        // Records onBuffering's name, its single String parameter netSpeed and its void return, so
        // the join point made in onBuffering matches that method.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onBuffering", "com.cyvenor.ui.channel.autoplay.AutoPlayModuleView$17", "java.lang.String", "netSpeed", "", "void"), 985);
    }

    AutoPlayModuleView$17(AutoPlayModuleView view, TextView textView) {
        this.view = view;
        this.val$textView = textView;
    }

    @Override
    @WithTryCatchRuntime
    public void onBuffering(String netSpeed) {
        try {
            OnBufferingClosure closure = new OnBufferingClosure(new Object[]{this, netSpeed, Factory.makeJP(ajc$tjp_0, this, this, netSpeed)});
            LibTryCatchRuntimeAspect instance = LibTryCatchRuntimeAspect.aspectOf();
            // Whatever still escapes the aspect is caught below and rethrown.
            instance.excuteWithTryCatch(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            // rethrow$ always throws the original throwable itself, unwrapped, so the outer throw
            // is never reached.
            throw rethrow$(undeclared);
        }
    }

    static final void dispatchOnBuffering(AutoPlayModuleView$17 listener, String netSpeed, JoinPoint joinPoint) {
        // The cast requires the join point to be a ProceedingJoinPoint; any other JoinPoint fails
        // here with ClassCastException.
        guardOnBuffering(listener, netSpeed, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Overseas and debug builds let errors through; other builds report them.
    private static final Object guardOnBuffering(AutoPlayModuleView$17 listener, String netSpeed, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            showNetSpeed(listener, netSpeed, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            showNetSpeed(listener, netSpeed, proceedingJoinPoint);
        } else {
            try {
                showNetSpeed(listener, netSpeed, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        // Always null; the result carries nothing.
        return null;
    }

    private static final void showNetSpeed(AutoPlayModuleView$17 listener, String netSpeed, JoinPoint joinPoint) {
        if (listener.val$textView != null) {
            listener.val$textView.setText(netSpeed);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
