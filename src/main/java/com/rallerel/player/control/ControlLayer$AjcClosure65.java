/*
 * When the advice proceeds, run takes the ControlLayer and JoinPoint from this.state and calls
 * showScreenRecordView_aroundBody64, always yielding null to the caller.
 */
package com.rallerel.player.control;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class ControlLayer$AjcClosure65 extends AroundClosure {
    public ControlLayer$AjcClosure65(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ControlLayer.showScreenRecordView_aroundBody64((ControlLayer) state[0], (JoinPoint) state[1]);
        return null;
    }
}
