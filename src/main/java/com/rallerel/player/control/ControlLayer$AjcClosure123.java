/*
 * AspectJ around-closure for onBrightnessSlide: run unboxes the float in state[1] with
 * Conversions.floatValue. It hands that value to onBrightnessSlide_aroundBody122 along with the
 * ControlLayer and the JoinPoint.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ControlLayer$AjcClosure123 extends AroundClosure {
    public ControlLayer$AjcClosure123(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] parameters) throws Throwable {
        ControlLayer.onBrightnessSlide_aroundBody122((ControlLayer) this.state[0], Conversions.floatValue(this.state[1]), (JoinPoint) this.state[2]);
        return null;
    }
}
