/*
 * Around closure that runs redPacketGuidIconAnim_aroundBody46 using the manager and join point
 * captured in its state array.
 */
package com.rallerel.imgo.redpacket.manager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RedPacketManager$AjcClosure47 extends AroundClosure {
    public RedPacketManager$AjcClosure47(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Args passed to run are ignored; index 0 supplies the manager and index 1 the join point.
        RedPacketManager.redPacketGuidIconAnim_aroundBody46((RedPacketManager) state[0], (JoinPoint) state[1]);
        return null;
    }
}
