/*
 * Around closure for hideScreenRecordShareView_aroundBody68: the boxed flag in state slot 1 is
 * unboxed through Conversions.booleanValue, with ControlLayer and JoinPoint taken from slots 0 and
 * 2.
 */
package com.rallerel.player.control;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class ControlLayer$AjcClosure69 extends AroundClosure {
    public ControlLayer$AjcClosure69(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ControlLayer.hideScreenRecordShareView_aroundBody68((ControlLayer) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
