/*
 * Lets around advice proceed into hideOfflineToastView_aroundBody88, with the ControlLayer in
 * state slot 0 and the JoinPoint in slot 1.
 */
package com.rallerel.player.control;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class ControlLayer$AjcClosure89 extends AroundClosure {
    public ControlLayer$AjcClosure89(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ControlLayer.hideOfflineToastView_aroundBody88((ControlLayer) state[0], (JoinPoint) state[1]);
        return null;
    }
}
