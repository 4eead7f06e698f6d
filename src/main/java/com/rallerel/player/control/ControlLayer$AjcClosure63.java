/*
 * Lets AspectJ around advice proceed into hideShareView_aroundBody62, using slot 0 of this.state
 * as the ControlLayer and slot 1 as the JoinPoint.
 */
package com.rallerel.player.control;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class ControlLayer$AjcClosure63 extends AroundClosure {
    public ControlLayer$AjcClosure63(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ControlLayer.hideShareView_aroundBody62((ControlLayer) state[0], (JoinPoint) state[1]);
        return null;
    }
}
