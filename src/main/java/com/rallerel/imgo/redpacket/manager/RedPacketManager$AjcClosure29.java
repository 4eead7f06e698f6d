/*
 * Around closure for isCanCloseCornerPicture that returns the body's boolean result to the aspect
 * as an object.
 */
package com.rallerel.imgo.redpacket.manager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RedPacketManager$AjcClosure29 extends AroundClosure {
    public RedPacketManager$AjcClosure29(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The primitive result is boxed with Conversions.booleanObject, since run must return
        // Object; state holds the manager at 0 and the join point at 1.
        return Conversions.booleanObject(RedPacketManager.isCanCloseCornerPicture_aroundBody28((RedPacketManager) state[0], (JoinPoint) state[1]));
    }
}
