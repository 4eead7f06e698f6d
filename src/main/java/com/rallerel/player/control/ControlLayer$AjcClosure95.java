/*
 * Around closure for updateSeekPreviewWindowForNormalSeek_aroundBody94.
 */
package com.rallerel.player.control;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class ControlLayer$AjcClosure95 extends AroundClosure {
    public ControlLayer$AjcClosure95(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        // The int argument is stored boxed in slot 1 and is unboxed here; exceptions from the body
        // propagate through the throws clause.
        ControlLayer.updateSeekPreviewWindowForNormalSeek_aroundBody94((ControlLayer) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
