/*
 * Handles messages on the "rprain" topic, each carrying a RedPacketRainMqttEntity, by showing a
 * red packet rain on the given activity. handler goes through a join point and an around closure
 * to aroundHandler, whose guard decides whether failures are caught, and from there to
 * showRedPacket. The red packet manager lives on the activity. It is created lazily with an
 * RprainCallback bound to this process and is reused for later messages to the same activity.
 */
package com.cyvenor.mqtt;

import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.mqtt.IRedPacketManager;
import com.rallerel.imgo.redpacket.entity.RedPacketRainMqttEntity;
import com.rallerel.imgo.redpacket.manager.RedPacketManager;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RprainProcess extends AbstractMqttProcess<RedPacketRainMqttEntity> {
    /**
     * Static part for handler; the static block sits below this field, so the null initializer
     * runs first and ajc$preClinit then sets the part.
     */
    private static JoinPoint.StaticPart handlerJoinPoint = null;

    RprainProcess(AbstractMqttProcess process) {
        super(process);
    }

    // Overseas and debug builds run the body directly; other builds catch and report any crash.
    static final void aroundHandler(RprainProcess rprainProcess, RedPacketRainMqttEntity redPacketRainMqttEntity, RootActivity rootActivity, JoinPoint joinPoint) {
        MainAppAspect aspect = MainAppAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        if (AppBaseInfoUtil.isOverSea()) {
            showRedPacket(rprainProcess, redPacketRainMqttEntity, rootActivity, proceedingJoinPoint);
            return;
        }
        if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            showRedPacket(rprainProcess, redPacketRainMqttEntity, rootActivity, proceedingJoinPoint);
            return;
        }
        // In this branch any throwable from showRedPacket is reported and swallowed, so a failed
        // show does not propagate out of handler.
        try {
            showRedPacket(rprainProcess, redPacketRainMqttEntity, rootActivity, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
        }
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("RprainProcess.java", RprainProcess.class);
        // The signature records handler with the entity and activity parameter types and names,
        // matching the two arguments handler passes to makeJP.
        handlerJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("0", "handler", "com.cyvenor.mqtt.RprainProcess", "com.rallerel.imgo.redpacket.entity.RedPacketRainMqttEntity:com.rallerel.imgo.base.RootActivity", "redPacketRainMqttEntity:activity", "", "void"), 31);
    }

    static {
        ajc$preClinit();
    }

    @Override
    @WithTryCatchRuntime
    void handler(RedPacketRainMqttEntity redPacketRainMqttEntity, RootActivity rootActivity) {
        try {
            JoinPoint joinPoint = Factory.makeJP(handlerJoinPoint, this, this, redPacketRainMqttEntity, rootActivity);
            // State order is this process, the entity, the activity and the join point, matching
            // the casts in RprainHandlerClosure.run.
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new RprainHandlerClosure(new Object[]{this, redPacketRainMqttEntity, rootActivity, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            // Any throwable that escapes leaves unchanged through rethrow, although handler
            // declares none.
            throw rethrow(undeclared);
        }
    }

    private static final void showRedPacket(RprainProcess rprainProcess, RedPacketRainMqttEntity redPacketRainMqttEntity, RootActivity rootActivity, JoinPoint joinPoint) {
        // Returns early for a destroyed or finishing activity, so no manager is created for it and
        // nothing is shown.
        if (rootActivity.isDestroyed() || rootActivity.isFinishing()) {
            return;
        }
        IRedPacketManager redPacketManager = rootActivity.getRedPacketManager();
        // With no manager yet, one is installed and then read back from the activity, because
        // initRedPacketManager stores the manager there instead of returning it.
        if (redPacketManager == null) {
            rprainProcess.initRedPacketManager(rootActivity);
            redPacketManager = rootActivity.getRedPacketManager();
        }
        // If the activity still returns no manager, the message is dropped without any report.
        if (redPacketManager != null) {
            redPacketManager.showRedpacket(rootActivity, redPacketRainMqttEntity);
        }
    }

    private void initRedPacketManager(RootActivity rootActivity) {
        // Guards against a null activity and against replacing an existing manager, so a repeated
        // call keeps the first manager and its callback.
        if (rootActivity == null || rootActivity.getRedPacketManager() != null) {
            return;
        }
        rootActivity.setRedPacketManager(new RedPacketManager(new RprainCallback(this)));
    }

    @Override
    String getTopic() {
        return "rprain";
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased and never fails, so handler can rethrow any throwable
        // without a throws clause.
        throw (T) thrown;
    }

    // AspectJ around closures: state holds this object, the arguments and the join point.
    private static final class RprainHandlerClosure extends AroundClosure {
        RprainHandlerClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Calls aroundHandler with the four values handler packed; args is not read, and null
            // is returned for the void method.
            aroundHandler((RprainProcess) state[0], (RedPacketRainMqttEntity) state[1], (RootActivity) state[2], (JoinPoint) state[3]);
            return null;
        }
    }
}
