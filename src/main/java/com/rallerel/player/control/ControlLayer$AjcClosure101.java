/*
 * AspectJ around-closure for updateSeekPreviewWindow: run casts state[0] to ControlLayer, unboxes
 * the int in state[1], passes it with the JoinPoint in state[2] to
 * updateSeekPreviewWindow_aroundBody100, and returns null.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ControlLayer$AjcClosure101 extends AroundClosure {
    public ControlLayer$AjcClosure101(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] parameters) throws Throwable {
        ControlLayer.updateSeekPreviewWindow_aroundBody100((ControlLayer) this.state[0], Conversions.intValue(this.state[1]), (JoinPoint) this.state[2]);
        return null;
    }
}
