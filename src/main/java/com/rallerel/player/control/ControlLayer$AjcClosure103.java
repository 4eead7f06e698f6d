/*
 * AspectJ around-closure for findSeekImage: run unboxes the int argument from state[1] and calls
 * findSeekImage_aroundBody102 on the ControlLayer in state[0]. It returns the int result boxed
 * with Conversions.intObject.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ControlLayer$AjcClosure103 extends AroundClosure {
    public ControlLayer$AjcClosure103(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] parameters) {
        return Conversions.intObject(ControlLayer.findSeekImage_aroundBody102((ControlLayer) this.state[0], Conversions.intValue(this.state[1]), (JoinPoint) this.state[2]));
    }
}
