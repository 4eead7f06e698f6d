/*
 * AspectJ around-closure for setPositionAndDuration: run calls
 * setPositionAndDuration_aroundBody110 with the ControlLayer in state[0] and the JoinPoint in
 * state[1], then returns null.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlLayer$AjcClosure111 extends AroundClosure {
    public ControlLayer$AjcClosure111(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] parameters) throws Throwable {
        ControlLayer.setPositionAndDuration_aroundBody110((ControlLayer) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
