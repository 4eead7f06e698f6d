/*
 * Around closure that runs setLiveJumperXY_aroundBody38 from its captured state array rather than
 * from run's args.
 */
package com.rallerel.imgo.redpacket.manager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RedPacketManager$AjcClosure39 extends AroundClosure {
    public RedPacketManager$AjcClosure39(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        // Index 0 must be the manager and index 1 the join point; null is returned since the body
        // is void.
        RedPacketManager.setLiveJumperXY_aroundBody38((RedPacketManager) state[0], (JoinPoint) state[1]);
        return null;
    }
}
