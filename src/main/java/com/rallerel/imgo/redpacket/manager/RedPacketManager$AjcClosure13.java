/*
 * Around closure that runs onPause_aroundBody12 using the manager and join point captured in its
 * state array.
 */
package com.rallerel.imgo.redpacket.manager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RedPacketManager$AjcClosure13 extends AroundClosure {
    public RedPacketManager$AjcClosure13(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Args passed to run are ignored; the manager comes from index 0 and the join point from
        // index 1.
        RedPacketManager.onPause_aroundBody12((RedPacketManager) state[0], (JoinPoint) state[1]);
        return null;
    }
}
