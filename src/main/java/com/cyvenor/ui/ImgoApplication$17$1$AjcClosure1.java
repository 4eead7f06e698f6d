package com.cyvenor.ui;

import com.rallerel.imgo.mqtt.IMqttProcessor;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure for ImgoApplication$17$1.onMqttProcess. state holds the processor, the topic,
 * the message, the outer processor and the join point.
 */
public class ImgoApplication$17$1$AjcClosure1 extends AroundClosure {
    public ImgoApplication$17$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ImgoApplication$17$1.onMqttProcessAroundBody((ImgoApplication$17$1) state[0], (String) state[1], state[2], (IMqttProcessor) state[3], (JoinPoint) state[4]);
        return null;
    }
}
