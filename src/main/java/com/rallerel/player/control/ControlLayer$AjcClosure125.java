/*
 * AspectJ around-closure for endLongPress: run calls endLongPress_aroundBody124 with the
 * ControlLayer and JoinPoint from state. It returns the boolean result boxed with
 * Conversions.booleanObject.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ControlLayer$AjcClosure125 extends AroundClosure {
    public ControlLayer$AjcClosure125(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] parameters) {
        return Conversions.booleanObject(ControlLayer.endLongPress_aroundBody124((ControlLayer) this.state[0], (JoinPoint) this.state[1]));
    }
}
