/*
 * Runs ControlData.preJustLookText_aroundBody62 for around advice and returns the body's result
 * from run instead of null.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlData$AjcClosure63 extends AroundClosure {
    public ControlData$AjcClosure63(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Slot 0 holds the ControlData and slot 1 the JoinPoint; args is not consulted.
        Object[] state = this.state;
        ControlData controlData = (ControlData) state[0];
        JoinPoint joinPoint = (JoinPoint) state[1];
        return ControlData.preJustLookText_aroundBody62(controlData, joinPoint);
    }
}
