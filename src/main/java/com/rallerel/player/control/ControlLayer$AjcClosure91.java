/*
 * Around closure for showStarPointJumpToastView_aroundBody90: run casts state slots to
 * ControlLayer, String and JoinPoint, and rethrows anything the body throws.
 */
package com.rallerel.player.control;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class ControlLayer$AjcClosure91 extends AroundClosure {
    public ControlLayer$AjcClosure91(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ControlLayer.showStarPointJumpToastView_aroundBody90((ControlLayer) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
