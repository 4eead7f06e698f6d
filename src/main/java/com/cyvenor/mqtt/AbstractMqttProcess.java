/*
 * Chain of responsibility for incoming MQTT messages: each link either handles a message itself or
 * passes it to the next link, and forwarding stops once a link handles it.
 */
package com.cyvenor.mqtt;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.base.RootActivity;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.mgmqtt.MgMqttUtils;

public abstract class AbstractMqttProcess<T> {

    private final AbstractMqttProcess nextProcess;

    AbstractMqttProcess(AbstractMqttProcess nextProcess) {
        this.nextProcess = nextProcess;
    }

    @WithTryCatchRuntime
    public void process(String topic, Object message, RootActivity activity) {
        // Messages for a missing, destroyed or finishing activity are dropped before any handler
        // runs.
        if (message == null || activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        Class dataClass = MgMqttUtils.getJsonClass(topic);
        // The class match is exact, so a subclass of the looked-up class falls through to the next
        // link. With no next link, the message is silently ignored.
        if (TextUtils.equals(topic, getTopic()) && message.getClass() == dataClass) {
            handler((T) message, activity);
        } else if (nextProcess != null) {
            nextProcess.process(topic, message, activity);
        }
    }

    abstract void handler(T t, @Nullable RootActivity activity);

    abstract String getTopic();
}
