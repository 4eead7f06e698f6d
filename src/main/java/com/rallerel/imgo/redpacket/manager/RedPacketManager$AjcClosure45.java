/*
 * Around closure that runs jumperAnim_aroundBody44 using the manager and join point captured in
 * its state array.
 */
package com.rallerel.imgo.redpacket.manager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RedPacketManager$AjcClosure45 extends AroundClosure {
    public RedPacketManager$AjcClosure45(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Args passed to run are ignored; index 0 supplies the manager and index 1 the join point.
        RedPacketManager.jumperAnim_aroundBody44((RedPacketManager) state[0], (JoinPoint) state[1]);
        return null;
    }
}
