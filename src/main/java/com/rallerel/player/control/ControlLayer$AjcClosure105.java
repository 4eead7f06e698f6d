/*
 * AspectJ around-closure for findSeekPoint: state must hold the ControlLayer, two ints and the
 * JoinPoint in that order. run unboxes both ints, calls findSeekPoint_aroundBody104 and returns
 * its int result boxed.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ControlLayer$AjcClosure105 extends AroundClosure {
    public ControlLayer$AjcClosure105(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] parameters) {
        return Conversions.intObject(ControlLayer.findSeekPoint_aroundBody104((ControlLayer) this.state[0], Conversions.intValue(this.state[1]), Conversions.intValue(this.state[2]), (JoinPoint) this.state[3]));
    }
}
