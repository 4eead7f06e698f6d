/*
 * AspectJ around-closure for the no-argument updateSeekBar: run calls updateSeekBar_aroundBody112
 * with state[0] and state[1]. The float overload goes through ControlLayer$AjcClosure115 instead.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlLayer$AjcClosure113 extends AroundClosure {
    public ControlLayer$AjcClosure113(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] parameters) throws Throwable {
        ControlLayer.updateSeekBar_aroundBody112((ControlLayer) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
