/*
 * Static entry point that builds one shared handler chain and dispatches every message through it
 * in the order NoticeLayerProcess, RprainProcess, ProcessWrapper, LiveAdProcess, YetProcess. The
 * YetProcess tail is kept in its own field so a callback can be attached or removed at runtime.
 */
package com.cyvenor.mqtt;

import com.rallerel.imgo.base.RootActivity;
import com.rallerel.player.bean.YeahPetInfoEntity;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.mgmqtt.MqttMessageCallback;

public class MgmqttProcess {

    private static final YetProcess yetProcess = new YetProcess(null);

    private static final AbstractMqttProcess rootProcess = new NoticeLayerProcess(
            new RprainProcess(
                    new ProcessWrapper(new LiveAdProcess(yetProcess))
            )
    );

    @WithTryCatchRuntime
    public static void process(String topic, Object message, RootActivity activity) {
        rootProcess.process(topic, message, activity);
    }

    @WithTryCatchRuntime
    public static void registerYetCallback(MqttMessageCallback<YeahPetInfoEntity> callback) {
        unregisterYetCallback();
        yetProcess.setListener(callback);
    }

    @WithTryCatchRuntime
    public static void unregisterYetCallback() {
        yetProcess.setListener(null);
    }

}
