/*
 * AspectJ around closure that calls ControlLayer.tick_aroundBody144 with the instance, three int
 * values and the JoinPoint saved in its state array.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ControlLayer$AjcClosure145 extends AroundClosure {
    public ControlLayer$AjcClosure145(Object[] objArr) {
        super(objArr);
    }

    // 执行代码块
    @Override
    public Object run(Object[] objArr) throws Throwable {
        Object[] state = this.state;
        // Slots 1, 2 and 3 are boxed ints unwrapped by Conversions.intValue, and their order must
        // match the body's parameter order.
        ControlLayer.tick_aroundBody144((ControlLayer) state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), Conversions.intValue(state[3]), (JoinPoint) state[4]);
        return null;
    }
}
