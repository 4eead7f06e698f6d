/*
 * AspectJ around closure that calls ControlLayer.showBarrageBubble_aroundBody156 with the instance
 * and the JoinPoint held in its state array.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlLayer$AjcClosure157 extends AroundClosure {
    public ControlLayer$AjcClosure157(Object[] objArr) {
        super(objArr);
    }

    // 执行代码块
    @Override
    public Object run(Object[] objArr) {
        Object[] state = this.state;
        // The objArr parameter is ignored, and the arguments come only from this.state.
        ControlLayer.showBarrageBubble_aroundBody156((ControlLayer) state[0], (JoinPoint) state[1]);
        return null;
    }
}
