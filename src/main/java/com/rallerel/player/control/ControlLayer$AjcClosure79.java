/*
 * Lets around advice proceed into showAutoStopNotifyView_aroundBody78, taking the ControlLayer
 * from state slot 0 and the JoinPoint from slot 1.
 */
package com.rallerel.player.control;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class ControlLayer$AjcClosure79 extends AroundClosure {
    public ControlLayer$AjcClosure79(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ControlLayer.showAutoStopNotifyView_aroundBody78((ControlLayer) state[0], (JoinPoint) state[1]);
        return null;
    }
}
