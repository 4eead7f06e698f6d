/*
 * Around-advice closure for showScreenRecorder_aroundBody60: run unpacks this.state as
 * ControlLayer, String and JoinPoint, in that order, invokes the body, and returns null.
 */
package com.rallerel.player.control;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class ControlLayer$AjcClosure61 extends AroundClosure {
    public ControlLayer$AjcClosure61(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The args parameter is never read; all inputs come from the state array handed to the
        // constructor.
        Object[] state = this.state;
        ControlLayer.showScreenRecorder_aroundBody60((ControlLayer) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
