/*
 * AspectJ around-closure for bindSeekBar: run calls bindSeekBar_aroundBody12 with the ControlLayer
 * in state[0] and the JoinPoint in state[1], then returns null.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlLayer$AjcClosure13 extends AroundClosure {
    public ControlLayer$AjcClosure13(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] parameters) {
        ControlLayer.bindSeekBar_aroundBody12((ControlLayer) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
