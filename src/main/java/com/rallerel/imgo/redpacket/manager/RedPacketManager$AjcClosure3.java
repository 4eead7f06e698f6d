/*
 * Around closure for hasNavBar whose state starts with a Context rather than a manager, as the
 * body takes no instance.
 */
package com.rallerel.imgo.redpacket.manager;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RedPacketManager$AjcClosure3 extends AroundClosure {
    public RedPacketManager$AjcClosure3(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        // Index 0 is cast to Context and index 1 to JoinPoint; the boolean result is boxed with
        // Conversions.booleanObject for return.
        return Conversions.booleanObject(RedPacketManager.hasNavBar_aroundBody2((Context) state[0], (JoinPoint) state[1]));
    }
}
