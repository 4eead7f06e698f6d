/*
 * AspectJ around-closure for endGesture: run calls endGesture_aroundBody128 with the ControlLayer
 * in state[0] and the JoinPoint in state[1], then returns null.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlLayer$AjcClosure129 extends AroundClosure {
    public ControlLayer$AjcClosure129(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] parameters) {
        ControlLayer.endGesture_aroundBody128((ControlLayer) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
