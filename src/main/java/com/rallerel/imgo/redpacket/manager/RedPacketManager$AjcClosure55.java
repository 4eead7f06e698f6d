/*
 * Around closure for showRedpacket whose captured state holds the manager, a RootActivity, an
 * untyped argument and the join point.
 */
package com.rallerel.imgo.redpacket.manager;

import com.rallerel.imgo.base.RootActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RedPacketManager$AjcClosure55 extends AroundClosure {
    public RedPacketManager$AjcClosure55(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        // Index 2 is passed through as a plain Object without a cast, while the join point must
        // sit at index 3; null is returned.
        RedPacketManager.showRedpacket_aroundBody54((RedPacketManager) state[0], (RootActivity) state[1], state[2], (JoinPoint) state[3]);
        return null;
    }
}
