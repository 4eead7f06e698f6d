/*
 * Around closure for updateJumperView whose captured state holds the manager, a boxed boolean and
 * the join point, in that order.
 */
package com.rallerel.imgo.redpacket.manager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RedPacketManager$AjcClosure25 extends AroundClosure {
    public RedPacketManager$AjcClosure25(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        // The boolean at index 1 is unboxed with Conversions.booleanValue before the call, and
        // null is returned because the body is void.
        RedPacketManager.updateJumperView_aroundBody24((RedPacketManager) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
