/*
 * AspectJ around-closure for changeVolume: run unboxes an int from state[1] and a boolean from
 * state[2]. It passes them with the ControlLayer and JoinPoint to changeVolume_aroundBody120 and
 * returns null.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ControlLayer$AjcClosure121 extends AroundClosure {
    public ControlLayer$AjcClosure121(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] parameters) {
        ControlLayer.changeVolume_aroundBody120((ControlLayer) this.state[0], Conversions.intValue(this.state[1]), Conversions.booleanValue(this.state[2]), (JoinPoint) this.state[3]);
        return null;
    }
}
