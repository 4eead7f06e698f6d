package com.cyvenor.ui.liveroom.mqtt;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Carries the controller, message, history flag and join point to handlerMsgWrapper when the
 * crash-guard aspect runs handlerMsg.
 */
public class HandlerMsgClosure extends AroundClosure {
    public HandlerMsgClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        LiveMqttProtocolController.handlerMsgWrapper((LiveMqttProtocolController) state[0], (LiveMqttMessage) state[1],
                Conversions.booleanValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
