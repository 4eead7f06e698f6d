/*
 * Around closure that runs removeAllMsg_aroundBody16 from its captured state array instead of the
 * args given to run.
 */
package com.rallerel.imgo.redpacket.manager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RedPacketManager$AjcClosure17 extends AroundClosure {
    public RedPacketManager$AjcClosure17(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        // Index 0 must be the manager and index 1 the join point; null is returned since the body
        // returns nothing.
        RedPacketManager.removeAllMsg_aroundBody16((RedPacketManager) state[0], (JoinPoint) state[1]);
        return null;
    }
}
