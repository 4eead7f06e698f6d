/*
 * Around closure for showRedpacketJumperView whose state carries a boxed boolean between the
 * manager and the join point.
 */
package com.rallerel.imgo.redpacket.manager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RedPacketManager$AjcClosure21 extends AroundClosure {
    public RedPacketManager$AjcClosure21(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Index 1 is unboxed with Conversions.booleanValue before the call, so the body receives a
        // primitive; the join point sits at index 2.
        RedPacketManager.showRedpacketJumperView_aroundBody20((RedPacketManager) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
