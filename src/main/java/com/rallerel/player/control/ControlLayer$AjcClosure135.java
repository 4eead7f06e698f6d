/*
 * AspectJ around-closure for toggleControlVisible: run calls toggleControlVisible_aroundBody134
 * with the ControlLayer in state[0] and the JoinPoint in state[1], returning null.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlLayer$AjcClosure135 extends AroundClosure {
    public ControlLayer$AjcClosure135(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] parameters) {
        ControlLayer.toggleControlVisible_aroundBody134((ControlLayer) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
