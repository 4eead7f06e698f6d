/*
 * Turns the red packet UI callbacks into statistics events and, for login, into a login prompt.
 * Each interface method builds an AspectJ join point from a static part prepared at class load,
 * packs this object, any boolean argument and the join point into an around closure, and hands the
 * closure to LibTryCatchRuntimeAspect. The closure's run unpacks that state and calls the matching
 * around method, which calls the private body under the build-dependent crash guard. The six
 * static join point parts are shared by all instances and must be set before any callback runs.
 */
package com.cyvenor.mqtt;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.redpacket.listener.RedPacketListener;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.statistics.bigdata.RedPacketEvent;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.login.compat.LoginEntry;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Instances are created by RprainProcess.initRedPacketManager, which wraps each in a new
 * RedPacketManager and stores that manager on an activity.
 */
class RprainCallback implements RedPacketListener.OnRedPacketCallback {
    /**
     * One static join point part per callback; each stays null until ajc$preClinit assigns it,
     * then is reused for every join point that method builds.
     */
    private static JoinPoint.StaticPart closeJumperJoinPoint = null;
    private static JoinPoint.StaticPart openRedPacketJoinPoint = null;
    private static JoinPoint.StaticPart redPacketGameOverJoinPoint = null;
    private static JoinPoint.StaticPart clickReceiveJoinPoint = null;
    private static JoinPoint.StaticPart closeRePacketViewJoinPoint = null;
    private static JoinPoint.StaticPart loginJoinPoint = null;
    /**
     * Process that installed the manager holding this callback; final and set once by the
     * constructor.
     */
    final RprainProcess process;

    // Overseas and debug builds run the body directly; other builds catch and report any crash.
    static final void aroundCloseJumper(RprainCallback rprainCallback, JoinPoint joinPoint) {
        MainAppAspect aspect = MainAppAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        if (AppBaseInfoUtil.isOverSea()) {
            reportCloseJumper(rprainCallback, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            reportCloseJumper(rprainCallback, proceedingJoinPoint);
        } else {
            // Only this branch swallows the throwable, so the callback returns normally after a
            // failed report instead of propagating the failure.
            try {
                reportCloseJumper(rprainCallback, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                // The crash report carries the application's current activity stack; the exception
                // is not rethrown afterwards.
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    /**
     * Same three-way guard as aroundCloseJumper, wrapped around the receive-click report.
     */
    static final void aroundClickReceive(RprainCallback rprainCallback, JoinPoint joinPoint) {
        MainAppAspect aspect = MainAppAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        if (AppBaseInfoUtil.isOverSea()) {
            reportClickReceive(rprainCallback, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            reportClickReceive(rprainCallback, proceedingJoinPoint);
        } else {
            try {
                reportClickReceive(rprainCallback, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    /**
     * Same guard, wrapped around the report sent when the red packet view is closed.
     */
    static final void aroundCloseRePacketView(RprainCallback rprainCallback, JoinPoint joinPoint) {
        MainAppAspect aspect = MainAppAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        if (AppBaseInfoUtil.isOverSea()) {
            reportCloseRePacketView(rprainCallback, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            reportCloseRePacketView(rprainCallback, proceedingJoinPoint);
        } else {
            try {
                reportCloseRePacketView(rprainCallback, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    /**
     * Same guard, but the body opens the login screen instead of reporting an event, so in guarded
     * builds a failure is reported and the prompt is simply not shown.
     */
    static final void aroundLogin(RprainCallback rprainCallback, JoinPoint joinPoint) {
        MainAppAspect aspect = MainAppAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        if (AppBaseInfoUtil.isOverSea()) {
            showLogin(rprainCallback, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            showLogin(rprainCallback, proceedingJoinPoint);
        } else {
            try {
                showLogin(rprainCallback, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    /**
     * The isNullRedPacket flag reaches reportOpenRedPacket unchanged.
     */
    static final void aroundOpenRedPacket(RprainCallback rprainCallback, boolean isNullRedPacket, JoinPoint joinPoint) {
        MainAppAspect aspect = MainAppAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        if (AppBaseInfoUtil.isOverSea()) {
            reportOpenRedPacket(rprainCallback, isNullRedPacket, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            reportOpenRedPacket(rprainCallback, isNullRedPacket, proceedingJoinPoint);
        } else {
            // Example: in a guarded build, openRedPacket(true) arrives here, and a throwable
            // raised while reporting code "3" is caught and sent to CrashReporter.
            try {
                reportOpenRedPacket(rprainCallback, isNullRedPacket, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    /**
     * The hasPrize flag reaches reportRedPacketGameOver unchanged.
     */
    static final void aroundRedPacketGameOver(RprainCallback rprainCallback, boolean hasPrize, JoinPoint joinPoint) {
        MainAppAspect aspect = MainAppAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        if (AppBaseInfoUtil.isOverSea()) {
            reportRedPacketGameOver(rprainCallback, hasPrize, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            reportRedPacketGameOver(rprainCallback, hasPrize, proceedingJoinPoint);
        } else {
            // In guarded builds a failure while reporting "4" or "5" is caught here, so
            // redPacketGameOver still returns normally.
            try {
                reportRedPacketGameOver(rprainCallback, hasPrize, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    /**
     * Builds all six static parts from one Factory. Each signature gives the method name, the
     * declaring type as written in the string, the boolean parameter where there is one, and a
     * void return. The callback methods pass these parts to Factory.makeJP, so they must exist
     * before the first callback.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("RprainProcess.java", RprainCallback.class);
        closeJumperJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "closeJumper", "com.cyvenor.mqtt.RprainProcess$1", "", "", "", "void"), 59);
        openRedPacketJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "openRedPacket", "com.cyvenor.mqtt.RprainProcess$1", "boolean", "isNullRedPacket", "", "void"), 65);
        redPacketGameOverJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "redPacketGameOver", "com.cyvenor.mqtt.RprainProcess$1", "boolean", "hasPrize", "", "void"), 73);
        clickReceiveJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "clickReceive", "com.cyvenor.mqtt.RprainProcess$1", "", "", "", "void"), 81);
        closeRePacketViewJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "closeRePacketView", "com.cyvenor.mqtt.RprainProcess$1", "", "", "", "void"), 87);
        loginJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "login", "com.cyvenor.mqtt.RprainProcess$1", "", "", "", "void"), 94);
    }

    static {
        // Runs after the null initializers of the static fields above. If this block were moved
        // above those declarations, the initializers would overwrite the parts it sets.
        ajc$preClinit();
    }

    RprainCallback(RprainProcess rprainProcess) {
        this.process = rprainProcess;
    }

    @Override
    @WithTryCatchRuntime
    public void closeJumper() {
        try {
            // Builds a join point with this object as both this and target and with no arguments.
            JoinPoint joinPoint = Factory.makeJP(closeJumperJoinPoint, this, this);
            // State is this object, then the join point, in the order CloseJumperClosure.run reads
            // them. The same integer is passed to linkClosureAndJoinPoint in every method here.
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new CloseJumperClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            // Any throwable that escapes, checked or not, leaves unchanged through rethrow, so the
            // interface method needs no throws clause.
            throw rethrow(undeclared);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void openRedPacket(boolean isNullRedPacket) {
        try {
            // The flag is boxed twice: once as the join point's argument, and once as state[1],
            // which OpenRedPacketClosure.run unboxes back to a boolean.
            JoinPoint joinPoint = Factory.makeJP(openRedPacketJoinPoint, this, this, Conversions.booleanObject(isNullRedPacket));
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new OpenRedPacketClosure(new Object[]{this, Conversions.booleanObject(isNullRedPacket), joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void redPacketGameOver(boolean hasPrize) {
        try {
            // Same layout as openRedPacket: state holds this object, the boxed hasPrize and the
            // join point, in the indexes RedPacketGameOverClosure.run casts.
            JoinPoint joinPoint = Factory.makeJP(redPacketGameOverJoinPoint, this, this, Conversions.booleanObject(hasPrize));
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new RedPacketGameOverClosure(new Object[]{this, Conversions.booleanObject(hasPrize), joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void clickReceive() {
        try {
            // Two-slot state, this object then the join point, as ClickReceiveClosure.run expects.
            JoinPoint joinPoint = Factory.makeJP(clickReceiveJoinPoint, this, this);
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new ClickReceiveClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void closeRePacketView() {
        try {
            // Two-slot state, as CloseRePacketViewClosure.run expects; the chain ends in the
            // report with code "7".
            JoinPoint joinPoint = Factory.makeJP(closeRePacketViewJoinPoint, this, this);
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new CloseRePacketViewClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void login() {
        try {
            // Built like the other no-argument callbacks, but the chain ends in
            // LoginEntry.showLogin rather than a statistics report.
            JoinPoint joinPoint = Factory.makeJP(loginJoinPoint, this, this);
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new LoginClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static final void reportCloseJumper(RprainCallback rprainCallback, JoinPoint joinPoint) {
        // Sends the fixed code "1" through a RedPacketEvent built on the application context.
        // Every report method here passes the same second argument, 7000.
        RedPacketEvent.createEvent(BaseApplication.getContext()).report("1", 7000);
    }

    private static final void reportOpenRedPacket(RprainCallback rprainCallback, boolean isNullRedPacket, JoinPoint joinPoint) {
        // Example: isNullRedPacket true sends "3" and false sends "2".
        RedPacketEvent.createEvent(BaseApplication.getContext()).report(isNullRedPacket ? "3" : "2", 7000);
    }

    private static final void reportRedPacketGameOver(RprainCallback rprainCallback, boolean hasPrize, JoinPoint joinPoint) {
        // Example: hasPrize true sends "4" and false sends "5".
        RedPacketEvent.createEvent(BaseApplication.getContext()).report(hasPrize ? "4" : "5", 7000);
    }

    private static final void reportClickReceive(RprainCallback rprainCallback, JoinPoint joinPoint) {
        // Sends the fixed code "6" for a receive click.
        RedPacketEvent.createEvent(BaseApplication.getContext()).report("6", 7000);
    }

    private static final void reportCloseRePacketView(RprainCallback rprainCallback, JoinPoint joinPoint) {
        // Sends the fixed code "7" when the red packet view closes.
        RedPacketEvent.createEvent(BaseApplication.getContext()).report("7", 7000);
    }

    private static final void showLogin(RprainCallback rprainCallback, JoinPoint joinPoint) {
        // Opens login through LoginEntry with argument 0; this path sends no statistics event.
        LoginEntry.showLogin(0);
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so it never fails and the original throwable is
        // thrown as it is. The RuntimeException return type only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }

    // AspectJ around closures: state holds this object, the arguments and the join point.
    private static final class CloseJumperClosure extends AroundClosure {
        CloseJumperClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Reads only its own state, not args: state[0] is the callback and state[1] the join
            // point, as closeJumper packed them. Returns null because the callback is void.
            aroundCloseJumper((RprainCallback) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    private static final class OpenRedPacketClosure extends AroundClosure {
        OpenRedPacketClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Conversions.booleanValue unboxes the Boolean that openRedPacket stored at index 1,
            // so the join point moves to index 2.
            aroundOpenRedPacket((RprainCallback) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
            return null;
        }
    }

    private static final class RedPacketGameOverClosure extends AroundClosure {
        RedPacketGameOverClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Same three-slot unpacking as OpenRedPacketClosure, here for hasPrize.
            aroundRedPacketGameOver((RprainCallback) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
            return null;
        }
    }

    private static final class ClickReceiveClosure extends AroundClosure {
        ClickReceiveClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Two-slot state from clickReceive: the callback, then the join point.
            aroundClickReceive((RprainCallback) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    private static final class CloseRePacketViewClosure extends AroundClosure {
        CloseRePacketViewClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Two-slot state from closeRePacketView: the callback, then the join point.
            aroundCloseRePacketView((RprainCallback) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    private static final class LoginClosure extends AroundClosure {
        LoginClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Two-slot state from login; run returns null because login is void.
            aroundLogin((RprainCallback) state[0], (JoinPoint) state[1]);
            return null;
        }
    }
}
