/*
 * AspectJ around-closure for doActionUp: state must hold the ControlLayer, an int, two floats and
 * the JoinPoint in that order. run unboxes each primitive, calls doActionUp_aroundBody126 and
 * returns null.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ControlLayer$AjcClosure127 extends AroundClosure {
    public ControlLayer$AjcClosure127(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] parameters) throws Throwable {
        ControlLayer.doActionUp_aroundBody126((ControlLayer) this.state[0], Conversions.intValue(this.state[1]), Conversions.floatValue(this.state[2]), Conversions.floatValue(this.state[3]), (JoinPoint) this.state[4]);
        return null;
    }
}
