package com.cyvenor.ui.liveroom.mqtt;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Carries the message and join point to getMqttDatasWrapper when the crash-guard aspect runs
 * getMqttDatas.
 */
public class GetMqttDatasClosure extends AroundClosure {
    public GetMqttDatasClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        return LiveMqttMessage.getMqttDatasWrapper((LiveMqttMessage) state[0], (JoinPoint) state[1]);
    }
}
