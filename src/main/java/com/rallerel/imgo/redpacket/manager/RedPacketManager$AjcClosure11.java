/*
 * Around closure that runs hideResultView_aroundBody10 from its captured state array rather than
 * from the args given to run.
 */
package com.rallerel.imgo.redpacket.manager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RedPacketManager$AjcClosure11 extends AroundClosure {
    public RedPacketManager$AjcClosure11(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        // Index 0 must hold the manager and index 1 the join point, or the casts fail; null is
        // returned because the body is void.
        RedPacketManager.hideResultView_aroundBody10((RedPacketManager) state[0], (JoinPoint) state[1]);
        return null;
    }
}
