/*
 * Around closure that runs startRedRain_aroundBody50 from its captured state array rather than
 * from run's args.
 */
package com.rallerel.imgo.redpacket.manager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RedPacketManager$AjcClosure51 extends AroundClosure {
    public RedPacketManager$AjcClosure51(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        // Index 0 must be the manager and index 1 the join point; null is returned since the body
        // is void.
        RedPacketManager.startRedRain_aroundBody50((RedPacketManager) state[0], (JoinPoint) state[1]);
        return null;
    }
}
