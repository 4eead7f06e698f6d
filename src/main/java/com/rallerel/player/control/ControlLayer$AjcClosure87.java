/*
 * Around closure for showOfflineToastView_aroundBody86: state slots hold ControlLayer, String and
 * JoinPoint, and the throws clause lets exceptions from the body propagate to the advice.
 */
package com.rallerel.player.control;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class ControlLayer$AjcClosure87 extends AroundClosure {
    public ControlLayer$AjcClosure87(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ControlLayer.showOfflineToastView_aroundBody86((ControlLayer) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
