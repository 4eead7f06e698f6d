/*
 * Around closure that runs getTheme_aroundBody48 using the manager and join point captured in its
 * state array.
 */
package com.rallerel.imgo.redpacket.manager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RedPacketManager$AjcClosure49 extends AroundClosure {
    public RedPacketManager$AjcClosure49(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Whatever the body produces is dropped, and null is returned; index 0 is the manager and
        // index 1 the join point.
        RedPacketManager.getTheme_aroundBody48((RedPacketManager) state[0], (JoinPoint) state[1]);
        return null;
    }
}
