/*
 * Proceeds into ControlData.inJustLookText_aroundBody64 and hands its return value back, so the
 * advice's proceed call yields what the body produced.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlData$AjcClosure65 extends AroundClosure {
    public ControlData$AjcClosure65(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ControlData controlData = (ControlData) state[0];
        JoinPoint joinPoint = (JoinPoint) state[1];
        // Unlike the void-style closures, the result is returned instead of replaced by null.
        return ControlData.inJustLookText_aroundBody64(controlData, joinPoint);
    }
}
