/*
 * AspectJ around closure that calls ControlLayer.playState_aroundBody142 with the instance, three
 * flags and the JoinPoint from its state array.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ControlLayer$AjcClosure143 extends AroundClosure {
    public ControlLayer$AjcClosure143(Object[] objArr) {
        super(objArr);
    }

    // 执行代码块
    @Override
    public Object run(Object[] objArr) {
        Object[] state = this.state;
        // Slots 1 to 3 hold boxed booleans, which Conversions.booleanValue unwraps in order. The
        // objArr parameter is ignored in favour of this.state.
        ControlLayer.playState_aroundBody142((ControlLayer) state[0], Conversions.booleanValue(state[1]), Conversions.booleanValue(state[2]), Conversions.booleanValue(state[3]), (JoinPoint) state[4]);
        return null;
    }
}
