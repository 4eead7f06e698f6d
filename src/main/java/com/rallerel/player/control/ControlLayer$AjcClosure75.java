/*
 * When advice proceeds, run calls showSeekPreviewWindow_aroundBody74 with the ControlLayer and
 * JoinPoint held in state slots 0 and 1, and returns null.
 */
package com.rallerel.player.control;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class ControlLayer$AjcClosure75 extends AroundClosure {
    public ControlLayer$AjcClosure75(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ControlLayer.showSeekPreviewWindow_aroundBody74((ControlLayer) state[0], (JoinPoint) state[1]);
        return null;
    }
}
