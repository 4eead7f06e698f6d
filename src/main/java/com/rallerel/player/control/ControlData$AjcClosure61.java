/*
 * Proceeds into ControlData.reportCreditsBubble_aroundBody60 for around advice, passing along a
 * boolean that the state array keeps boxed alongside the target and join point.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ControlData$AjcClosure61 extends AroundClosure {
    public ControlData$AjcClosure61(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ControlData controlData = (ControlData) state[0];
        // Conversions.booleanValue unboxes slot 1, so a stored Boolean.TRUE reaches the body as
        // true.
        boolean flag = Conversions.booleanValue(state[1]);
        JoinPoint joinPoint = (JoinPoint) state[2];
        ControlData.reportCreditsBubble_aroundBody60(controlData, flag, joinPoint);
        return null;
    }
}
