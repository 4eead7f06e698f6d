/*
 * Lets around advice proceed into ControlData.justLookAction_aroundBody66, passing through
 * whatever value the body returns.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlData$AjcClosure67 extends AroundClosure {
    public ControlData$AjcClosure67(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ControlData controlData = (ControlData) state[0];
        JoinPoint joinPoint = (JoinPoint) state[1];
        // Returning the body's result keeps the advised call's value intact for its caller.
        return ControlData.justLookAction_aroundBody66(controlData, joinPoint);
    }
}
