/*
 * Around closure for onClick whose captured state holds the manager, the clicked View and the join
 * point, in that order.
 */
package com.rallerel.imgo.redpacket.manager;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RedPacketManager$AjcClosure53 extends AroundClosure {
    public RedPacketManager$AjcClosure53(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        // Index 1 is cast to View, so the state must carry the clicked view there; null is
        // returned because the body is void.
        RedPacketManager.onClick_aroundBody52((RedPacketManager) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
