/*
 * Handles messages on the "manguozai" topic, each carrying a YeahPetInfoEntity, by forwarding them
 * to a listener set through setListener. handler goes through a join point and an around closure
 * to aroundHandler and then to dispatchPet. dispatchPet calls onSuccess with the topic and the
 * entity when the activity supports the pet feature, and onFail with the topic when it does not.
 * Messages that arrive while no listener is set are dropped.
 */
package com.cyvenor.mqtt;

import android.support.annotation.NonNull;

import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.player.bean.YeahPetInfoEntity;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.mgmqtt.MqttMessageCallback;
import com.cyvenor.ui.ImgoApplication;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

class YetProcess extends AbstractMqttProcess<YeahPetInfoEntity> {
    private static JoinPoint.StaticPart handlerJoinPoint = null;
    /**
     * Receives each message's outcome; null until setListener is called, and it can be set back to
     * null.
     */
    private MqttMessageCallback<YeahPetInfoEntity> listener;

    // Overseas and debug builds run the body directly; other builds catch and report any crash.
    static final void aroundHandler(YetProcess yetProcess, YeahPetInfoEntity yeahPetInfoEntity, RootActivity rootActivity, JoinPoint joinPoint) {
        MainAppAspect aspect = MainAppAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        if (AppBaseInfoUtil.isOverSea()) {
            dispatchPet(yetProcess, yeahPetInfoEntity, rootActivity, proceedingJoinPoint);
            return;
        }
        if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            dispatchPet(yetProcess, yeahPetInfoEntity, rootActivity, proceedingJoinPoint);
            return;
        }
        // In this branch a throwable from dispatchPet, including one thrown by the listener, is
        // reported and not rethrown.
        try {
            dispatchPet(yetProcess, yeahPetInfoEntity, rootActivity, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
        }
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("YetProcess.java", YetProcess.class);
        // Static part for handler, built once at class load; handler passes it to makeJP on every
        // call.
        handlerJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("0", "handler", "com.cyvenor.mqtt.YetProcess", "com.rallerel.player.bean.YeahPetInfoEntity:com.rallerel.imgo.base.RootActivity", "yeahPetInfoEntity:activity", "", "void"), 26);
    }

    static {
        ajc$preClinit();
    }

    YetProcess(AbstractMqttProcess abstractMqttProcess) {
        super(abstractMqttProcess);
    }

    private static final void dispatchPet(YetProcess yetProcess, YeahPetInfoEntity yeahPetInfoEntity, RootActivity rootActivity, JoinPoint joinPoint) {
        // With no listener the message is ignored, and neither onSuccess nor onFail is called.
        if (yetProcess.listener != null) {
            // handler marks rootActivity @NonNull, and this line reads it without a null check.
            if (rootActivity.supportYeahPet()) {
                yetProcess.listener.onSuccess(yetProcess.getTopic(), yeahPetInfoEntity);
            } else {
                yetProcess.listener.onFail(yetProcess.getTopic());
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    void handler(YeahPetInfoEntity yeahPetInfoEntity, @NonNull RootActivity rootActivity) {
        try {
            JoinPoint joinPoint = Factory.makeJP(handlerJoinPoint, this, this, yeahPetInfoEntity, rootActivity);
            // State order is this process, the entity, the activity and the join point, matching
            // the casts in YetHandlerClosure.run.
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new YetHandlerClosure(new Object[]{this, yeahPetInfoEntity, rootActivity, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            // Any throwable that escapes leaves unchanged through rethrow, so handler needs no
            // throws clause.
            throw rethrow(undeclared);
        }
    }

    /**
     * Takes a raw MqttMessageCallback, so a callback of any type parameter is accepted and stored
     * unchecked as a YeahPetInfoEntity callback.
     */
    void setListener(MqttMessageCallback listener) {
        this.listener = listener;
    }

    @Override
    String getTopic() {
        // Topic name that both onSuccess and onFail receive.
        return "manguozai";
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast never fails, so the original throwable is thrown as it is.
        throw (T) thrown;
    }

    /**
     * Around closure of handler: state holds the process, the entity, the activity and the join
     * point; run hands them to aroundHandler.
     */
    private static final class YetHandlerClosure extends AroundClosure {
        YetHandlerClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            aroundHandler((YetProcess) state[0], (YeahPetInfoEntity) state[1], (RootActivity) state[2], (JoinPoint) state[3]);
            return null;
        }
    }
}
