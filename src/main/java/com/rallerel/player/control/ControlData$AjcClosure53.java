/*
 * Lets around advice continue into ControlData.releaseCountDownTimer_aroundBody52, rebuilding the
 * call from the target and join point saved in state.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlData$AjcClosure53 extends AroundClosure {
    public ControlData$AjcClosure53(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Only the captured state is read; the args passed to run do not reach the body.
        Object[] state = this.state;
        ControlData controlData = (ControlData) state[0];
        JoinPoint joinPoint = (JoinPoint) state[1];
        ControlData.releaseCountDownTimer_aroundBody52(controlData, joinPoint);
        return null;
    }
}
