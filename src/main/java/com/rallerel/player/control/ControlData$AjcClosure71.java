/*
 * Proceeds into ControlData.jumpByAdsUrl_aroundBody70 for around advice, restoring two strings and
 * a boolean from five state slots.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ControlData$AjcClosure71 extends AroundClosure {
    public ControlData$AjcClosure71(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ControlData controlData = (ControlData) state[0];
        // Slots 1 and 2 are cast to String, so null entries pass through unchanged and the body
        // decides how to treat them.
        String firstText = (String) state[1];
        String secondText = (String) state[2];
        // Slot 3 is unboxed, so a stored Boolean.FALSE becomes false; slot 4 is the join point.
        boolean flag = Conversions.booleanValue(state[3]);
        JoinPoint joinPoint = (JoinPoint) state[4];
        ControlData.jumpByAdsUrl_aroundBody70(controlData, firstText, secondText, flag, joinPoint);
        return null;
    }
}
