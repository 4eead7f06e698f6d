/*
 * Around closure for setShortCutCallback_aroundBody8 over a four-slot state array.
 */
package com.rallerel.player.control;

import com.rallerel.player.widget.ScreenLockShortcut;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class ControlLayer$AjcClosure9 extends AroundClosure {
    public ControlLayer$AjcClosure9(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 1 is cast to ScreenLockShortcut and slot 2 is unboxed with Conversions.intValue, so
        // the body receives a primitive int; slot 3 carries the JoinPoint.
        ControlLayer.setShortCutCallback_aroundBody8((ControlLayer) state[0], (ScreenLockShortcut) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
