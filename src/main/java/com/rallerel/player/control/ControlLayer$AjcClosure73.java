/*
 * Around closure for hideSpeedPlayNotifyView_aroundBody72: run ignores its args parameter and
 * reads the ControlLayer and JoinPoint from this.state instead.
 */
package com.rallerel.player.control;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class ControlLayer$AjcClosure73 extends AroundClosure {
    public ControlLayer$AjcClosure73(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ControlLayer.hideSpeedPlayNotifyView_aroundBody72((ControlLayer) state[0], (JoinPoint) state[1]);
        return null;
    }
}
