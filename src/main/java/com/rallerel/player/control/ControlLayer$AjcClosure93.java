/*
 * When advice proceeds, run passes the ControlLayer and JoinPoint from this.state into
 * hideStarPointJumpToastView_aroundBody92 and returns null.
 */
package com.rallerel.player.control;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class ControlLayer$AjcClosure93 extends AroundClosure {
    public ControlLayer$AjcClosure93(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ControlLayer.hideStarPointJumpToastView_aroundBody92((ControlLayer) state[0], (JoinPoint) state[1]);
        return null;
    }
}
