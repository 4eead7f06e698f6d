/*
 * Resumes ControlData.pointsExtend_aroundBody4 on behalf of around advice, taking its target and
 * join point from the closure state rather than from run's arguments.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlData$AjcClosure5 extends AroundClosure {
    public ControlData$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ControlData controlData = (ControlData) state[0];
        JoinPoint joinPoint = (JoinPoint) state[1];
        // Any Throwable from the body passes straight out of run to the advice that called
        // proceed.
        ControlData.pointsExtend_aroundBody4(controlData, joinPoint);
        return null;
    }
}
