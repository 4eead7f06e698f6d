/*
 * Red-packet callback that reports each step of the red-packet flow as a RedPacketEvent with a
 * short code. openRedPacket and clickReceive build a JoinPoint, pack their arguments into a
 * closure and hand it to LibTryCatchRuntimeAspect.excuteWithTryCatch. The closure's run calls
 * reportX, which calls guardX with the MainAppAspect singleton, which in turn calls sendX to post
 * the event. The static join-point parts are created once in the static initializer, so they exist
 * before any instance call. The other callbacks report directly; login opens the login screen
 * instead of reporting.
 */
package com.cyvenor.ui.player;

import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.imgo.redpacket.listener.RedPacketListener;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.statistics.bigdata.RedPacketEvent;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.CommonNotifyEvent;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.login.compat.LoginEntry;

final class VodPlayerPageActivity$31 implements RedPacketListener.OnRedPacketCallback {
    /**
     * Both join-point descriptions are set by ajc$preClinit from the static block; openRedPacket
     * uses ajc$tjp_0 and clickReceive uses ajc$tjp_1.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0 = null;
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_1 = null;

    // Static join point parts for the woven aspects
    private static void ajc$preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("VodPlayerPageActivity.java", VodPlayerPageActivity$31.class);
        // The signature text describes openRedPacket as public, void, with one boolean parameter
        // named isNullRedPacket.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openRedPacket", "com.cyvenor.ui.player.VodPlayerPageActivity$31", "boolean", "isNullRedPacket", "", "void"), 2606);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "clickReceive", "com.cyvenor.ui.player.VodPlayerPageActivity$31", "", "", "", "void"), 2625);
    }

    /**
     * Overseas or on the "debug" channel, the event is sent unguarded, so a failure reaches the
     * caller. On any other channel a Throwable is printed and passed to CrashReporter with "1" and
     * the application's activity stack. The return value is null in every case.
     */
    private static final Object guardOpenRedPacketReport(VodPlayerPageActivity$31 outer, boolean isNullRedPacket, org.aspectj.lang.JoinPoint joinPoint, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint linkedRp) {
        if (AppBaseInfoUtil.isOverSea()) {
            sendOpenRedPacketEvent(outer, isNullRedPacket, linkedRp);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            sendOpenRedPacketEvent(outer, isNullRedPacket, linkedRp);
        } else {
            try {
                sendOpenRedPacketEvent(outer, isNullRedPacket, linkedRp);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Reached only from OpenRedPacketClosure.run. It casts joinPoint to ProceedingJoinPoint, so
     * the object built in openRedPacket must be of that kind.
     */
    static final void reportOpenRedPacket(VodPlayerPageActivity$31 outer, boolean isNullRedPacket, org.aspectj.lang.JoinPoint joinPoint) {
        guardOpenRedPacketReport(outer, isNullRedPacket, joinPoint, MainAppAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    /**
     * Same channel-based guarding as guardOpenRedPacketReport, applied to the receive-click
     * report.
     */
    private static final Object guardClickReceiveReport(VodPlayerPageActivity$31 outer, org.aspectj.lang.JoinPoint joinPoint, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint linkedRp) {
        if (AppBaseInfoUtil.isOverSea()) {
            sendClickReceiveEvent(outer, linkedRp);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            sendClickReceiveEvent(outer, linkedRp);
        } else {
            try {
                sendClickReceiveEvent(outer, linkedRp);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Reached only from ClickReceiveClosure.run, with the same cast as reportOpenRedPacket.
     */
    static final void reportClickReceive(VodPlayerPageActivity$31 outer, org.aspectj.lang.JoinPoint joinPoint) {
        guardClickReceiveReport(outer, joinPoint, MainAppAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    static {
        ajc$preClinit();
    }

    VodPlayerPageActivity$31() {
    }

    @Override
    public void closeJumper() {
        // Closing the jumper reports code "1". Every report in this class passes 7000 as the
        // second argument.
        RedPacketEvent.createEvent(ImgoApplication.getContext()).report("1", 7000);
    }

    @Override
    @WithTryCatchRuntime
    public void openRedPacket(boolean isNullRedPacket) {
        try {
            // The boolean is boxed once. The closure state is packed as this, the boxed flag, then
            // the join point, which is the order OpenRedPacketClosure.run reads it.
            org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_0, this, this, org.aspectj.runtime.internal.Conversions.booleanObject(isNullRedPacket));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, org.aspectj.runtime.internal.Conversions.booleanObject(isNullRedPacket), joinPoint};
            // The aspect runs the closure, which ends in sendOpenRedPacketEvent.
            aspect.excuteWithTryCatch(new OpenRedPacketClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Whatever the aspect call throws, checked or not, is rethrown unchanged, because
            // openRedPacket declares no checked exceptions.
            throw rethrow(throwable);
        }
    }

    private static final void sendClickReceiveEvent(VodPlayerPageActivity$31 outer, org.aspectj.lang.JoinPoint joinPoint) {
        RedPacketEvent.createEvent(ImgoApplication.getContext()).report("6", 7000);
    }

    private static final void sendOpenRedPacketEvent(VodPlayerPageActivity$31 outer, boolean isNullRedPacket, org.aspectj.lang.JoinPoint joinPoint) {
        // Example: isNullRedPacket true reports "3", false reports "2".
        RedPacketEvent.createEvent(ImgoApplication.getContext()).report(isNullRedPacket ? "3" : "2", 7000);
    }

    @Override
    @WithTryCatchRuntime
    public void clickReceive() {
        try {
            // The join point has no arguments here, so the closure state holds only this and the
            // join point.
            org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_1, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            // The aspect runs the closure, which ends in sendClickReceiveEvent and reports "6".
            aspect.excuteWithTryCatch(new ClickReceiveClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void redPacketGameOver(boolean isSuccess) {
        // Success reports "4" and also posts CommonNotifyEvent(1) on the event bus; failure
        // reports "5" only.
        RedPacketEvent.createEvent(ImgoApplication.getContext()).report(isSuccess ? "4" : "5", 7000);
        if (isSuccess) {
            EventBusManager.notifyCommonEvent(new CommonNotifyEvent(1));
        }
    }

    @Override
    public void closeRePacketView() {
        // Closing the red-packet view reports code "7".
        RedPacketEvent.createEvent(ImgoApplication.getContext()).report("7", 7000);
    }

    @Override
    public void login() {
        // Opens the login screen with 40 as the entry argument; nothing is reported.
        LoginEntry.showLogin(40);
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at each call site, so the throwable escapes without a
        // throws clause. The RuntimeException return type only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }


    // Runs reportOpenRedPacket for the try-catch aspect; the state is {VodPlayerPageActivity$31, boolean, JoinPoint}.
    static class OpenRedPacketClosure extends org.aspectj.runtime.internal.AroundClosure {
        OpenRedPacketClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            // The args array from the aspect is not read; everything comes from the state captured
            // at construction.
            Object[] state = this.state;
            reportOpenRedPacket((VodPlayerPageActivity$31) state[0], org.aspectj.runtime.internal.Conversions.booleanValue(state[1]), (org.aspectj.lang.JoinPoint) state[2]);
            // The result is always null, matching the void method it stands in for.
            return null;
        }
    }

    // Runs reportClickReceive for the try-catch aspect; the state is {VodPlayerPageActivity$31, JoinPoint}.
    static class ClickReceiveClosure extends org.aspectj.runtime.internal.AroundClosure {
        ClickReceiveClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            // As in OpenRedPacketClosure, only the captured state is used and the result is null.
            Object[] state = this.state;
            reportClickReceive((VodPlayerPageActivity$31) state[0], (org.aspectj.lang.JoinPoint) state[1]);
            return null;
        }
    }
}
