/*
 * Around closure for hideAutoStopNotifyView_aroundBody80: run casts the two state slots to
 * ControlLayer and JoinPoint, makes the call, and returns null.
 */
package com.rallerel.player.control;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class ControlLayer$AjcClosure81 extends AroundClosure {
    public ControlLayer$AjcClosure81(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ControlLayer.hideAutoStopNotifyView_aroundBody80((ControlLayer) state[0], (JoinPoint) state[1]);
        return null;
    }
}
