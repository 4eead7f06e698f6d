/*
 * When advice proceeds, run reads the ControlLayer and JoinPoint from this.state and calls
 * hideFreeToastView_aroundBody84, always yielding null.
 */
package com.rallerel.player.control;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class ControlLayer$AjcClosure85 extends AroundClosure {
    public ControlLayer$AjcClosure85(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ControlLayer.hideFreeToastView_aroundBody84((ControlLayer) state[0], (JoinPoint) state[1]);
        return null;
    }
}
