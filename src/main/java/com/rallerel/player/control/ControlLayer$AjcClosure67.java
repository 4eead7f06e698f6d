/*
 * Around closure for hideScreenRecordView_aroundBody66 that reads a three-slot state array.
 */
package com.rallerel.player.control;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class ControlLayer$AjcClosure67 extends AroundClosure {
    public ControlLayer$AjcClosure67(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 1 holds the flag boxed as an object, so Conversions.booleanValue turns it back into
        // a primitive boolean before the call.
        ControlLayer.hideScreenRecordView_aroundBody66((ControlLayer) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
