/*
 * AspectJ around-closure for initViews: run takes the ControlLayer from state[0] and the JoinPoint
 * from state[1], calls initViews_aroundBody0 and returns null.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlLayer$AjcClosure1 extends AroundClosure {
    public ControlLayer$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] parameters) throws Throwable {
        ControlLayer.initViews_aroundBody0((ControlLayer) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
