/*
 * AspectJ around-closure for getSlideSensitivity: run calls getSlideSensitivity_aroundBody116 with
 * the ControlLayer and JoinPoint from state. It boxes the float result with
 * Conversions.floatObject.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ControlLayer$AjcClosure117 extends AroundClosure {
    public ControlLayer$AjcClosure117(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] parameters) {
        return Conversions.floatObject(ControlLayer.getSlideSensitivity_aroundBody116((ControlLayer) this.state[0], (JoinPoint) this.state[1]));
    }
}
