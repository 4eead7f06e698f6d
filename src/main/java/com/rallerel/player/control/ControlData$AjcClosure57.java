/*
 * Lets around advice proceed into ControlData.onFinish_aroundBody56 using the ControlData instance
 * and join point kept in the closure state.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlData$AjcClosure57 extends AroundClosure {
    public ControlData$AjcClosure57(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        // State is read instead of args; the body receives exactly the two captured slots, target
        // first.
        Object[] state = this.state;
        ControlData controlData = (ControlData) state[0];
        JoinPoint joinPoint = (JoinPoint) state[1];
        ControlData.onFinish_aroundBody56(controlData, joinPoint);
        return null;
    }
}
