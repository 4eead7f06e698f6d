/*
 * AspectJ around-closure for getMaxVolume: run calls getMaxVolume_aroundBody130 with the
 * ControlLayer and JoinPoint from state. It returns the int result boxed with
 * Conversions.intObject.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ControlLayer$AjcClosure131 extends AroundClosure {
    public ControlLayer$AjcClosure131(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] parameters) {
        return Conversions.intObject(ControlLayer.getMaxVolume_aroundBody130((ControlLayer) this.state[0], (JoinPoint) this.state[1]));
    }
}
