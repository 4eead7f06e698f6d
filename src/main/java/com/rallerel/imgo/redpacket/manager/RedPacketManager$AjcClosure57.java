/*
 * Around closure for mqttConverRoomEntiry that takes a RedPacketRainMqttEntity from its state and
 * hands back the body's result.
 */
package com.rallerel.imgo.redpacket.manager;

import com.rallerel.imgo.redpacket.entity.RedPacketRainMqttEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RedPacketManager$AjcClosure57 extends AroundClosure {
    public RedPacketManager$AjcClosure57(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Unlike the void closures, the body's result is returned directly; index 1 must hold the
        // RedPacketRainMqttEntity and index 2 the join point.
        return RedPacketManager.mqttConverRoomEntiry_aroundBody56((RedPacketManager) state[0], (RedPacketRainMqttEntity) state[1], (JoinPoint) state[2]);
    }
}
