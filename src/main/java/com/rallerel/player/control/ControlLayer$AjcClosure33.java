/*
 * AspectJ around closure that calls ControlLayer.hideSpeedViewShowVipForPortrait_aroundBody32 with
 * the instance, a String and the JoinPoint from its state array.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlLayer$AjcClosure33 extends AroundClosure {
    public ControlLayer$AjcClosure33(Object[] objArr) {
        super(objArr);
    }

    // 执行代码块
    @Override
    public Object run(Object[] objArr) {
        Object[] state = this.state;
        // Slot 1 is cast to String, and any other type throws ClassCastException.
        ControlLayer.hideSpeedViewShowVipForPortrait_aroundBody32((ControlLayer) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
