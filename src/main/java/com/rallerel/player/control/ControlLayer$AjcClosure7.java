/*
 * Around closure for handleScreenLockShortcutUnlocked_aroundBody6: the int in state slot 1 is
 * unboxed by Conversions.intValue.
 */
package com.rallerel.player.control;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class ControlLayer$AjcClosure7 extends AroundClosure {
    public ControlLayer$AjcClosure7(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ControlLayer.handleScreenLockShortcutUnlocked_aroundBody6((ControlLayer) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
