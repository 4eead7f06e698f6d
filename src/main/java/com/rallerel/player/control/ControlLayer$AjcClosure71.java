/*
 * Lets around advice proceed into showSpeedPlayNotifyView_aroundBody70, casting state slot 0 to
 * ControlLayer and slot 1 to JoinPoint, then returning null.
 */
package com.rallerel.player.control;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class ControlLayer$AjcClosure71 extends AroundClosure {
    public ControlLayer$AjcClosure71(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ControlLayer.showSpeedPlayNotifyView_aroundBody70((ControlLayer) state[0], (JoinPoint) state[1]);
        return null;
    }
}
