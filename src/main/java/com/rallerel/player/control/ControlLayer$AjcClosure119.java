/*
 * AspectJ around-closure for onVolumeSlide: state must hold the ControlLayer, a float, a boolean
 * and the JoinPoint in that order. run unboxes the float and the boolean, then calls
 * onVolumeSlide_aroundBody118.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ControlLayer$AjcClosure119 extends AroundClosure {
    public ControlLayer$AjcClosure119(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] parameters) throws Throwable {
        ControlLayer.onVolumeSlide_aroundBody118((ControlLayer) this.state[0], Conversions.floatValue(this.state[1]), Conversions.booleanValue(this.state[2]), (JoinPoint) this.state[3]);
        return null;
    }
}
