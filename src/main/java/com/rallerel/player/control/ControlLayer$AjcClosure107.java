/*
 * AspectJ around-closure for show: run passes the ControlLayer in state[0] and the JoinPoint in
 * state[1] to show_aroundBody106, then returns null.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlLayer$AjcClosure107 extends AroundClosure {
    public ControlLayer$AjcClosure107(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] parameters) throws Throwable {
        ControlLayer.show_aroundBody106((ControlLayer) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
