/*
 * AspectJ around-closure for updateSeekBar with a float: Conversions.floatValue unboxes state[1].
 * That value goes to updateSeekBar_aroundBody114 with the ControlLayer in state[0] and the
 * JoinPoint in state[2].
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ControlLayer$AjcClosure115 extends AroundClosure {
    public ControlLayer$AjcClosure115(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] parameters) {
        ControlLayer.updateSeekBar_aroundBody114((ControlLayer) this.state[0], Conversions.floatValue(this.state[1]), (JoinPoint) this.state[2]);
        return null;
    }
}
