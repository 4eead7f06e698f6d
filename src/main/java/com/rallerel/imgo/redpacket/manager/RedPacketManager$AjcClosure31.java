/*
 * Around closure that runs updateRedPacketCountDownText_aroundBody30 from its captured state array
 * rather than from run's args.
 */
package com.rallerel.imgo.redpacket.manager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RedPacketManager$AjcClosure31 extends AroundClosure {
    public RedPacketManager$AjcClosure31(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        // Index 0 must be the manager and index 1 the join point; null is returned since the body
        // is void.
        RedPacketManager.updateRedPacketCountDownText_aroundBody30((RedPacketManager) state[0], (JoinPoint) state[1]);
        return null;
    }
}
