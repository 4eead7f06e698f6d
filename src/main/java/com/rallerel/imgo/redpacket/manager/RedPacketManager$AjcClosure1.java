/*
 * Around closure for getNavBarOverride whose state holds only the join point, at index 0, since
 * the body takes no manager instance.
 */
package com.rallerel.imgo.redpacket.manager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RedPacketManager$AjcClosure1 extends AroundClosure {
    public RedPacketManager$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The body's result is returned as is; the args passed to run are not used.
        return RedPacketManager.getNavBarOverride_aroundBody0((JoinPoint) state[0]);
    }
}
