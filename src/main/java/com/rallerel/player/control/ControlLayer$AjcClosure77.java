/*
 * Around closure for hideSeekPreviewWindow_aroundBody76, unpacking a two-slot state array of
 * ControlLayer followed by JoinPoint and returning null afterwards.
 */
package com.rallerel.player.control;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class ControlLayer$AjcClosure77 extends AroundClosure {
    public ControlLayer$AjcClosure77(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ControlLayer.hideSeekPreviewWindow_aroundBody76((ControlLayer) state[0], (JoinPoint) state[1]);
        return null;
    }
}
