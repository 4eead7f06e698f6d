/*
 * Continues ControlData.requestFloatAd_aroundBody68 for around advice, rebuilding a call that
 * takes a long and a ViewGroup from four state slots.
 */
package com.rallerel.player.control;

import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ControlData$AjcClosure69 extends AroundClosure {
    public ControlData$AjcClosure69(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ControlData controlData = (ControlData) state[0];
        // Slots are target, boxed long, ViewGroup, then JoinPoint; the long in slot 1 is unboxed
        // inline when the body is called, so a stored Long 5000 arrives as 5000.
        ViewGroup viewGroup = (ViewGroup) state[2];
        JoinPoint joinPoint = (JoinPoint) state[3];
        ControlData.requestFloatAd_aroundBody68(controlData, Conversions.longValue(state[1]), viewGroup, joinPoint);
        return null;
    }
}
