/*
 * AspectJ around-closure for drawSeekBarPoint: run calls drawSeekBarPoint_aroundBody136 with the
 * ControlLayer in state[0] and the JoinPoint in state[1], returning null.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlLayer$AjcClosure137 extends AroundClosure {
    public ControlLayer$AjcClosure137(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] parameters) {
        ControlLayer.drawSeekBarPoint_aroundBody136((ControlLayer) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
