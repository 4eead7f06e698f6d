/*
 * AspectJ around closure that calls ControlLayer.hideSpeedViewShowVip_aroundBody30 with the
 * instance, a String and the JoinPoint from its state array.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlLayer$AjcClosure31 extends AroundClosure {
    public ControlLayer$AjcClosure31(Object[] objArr) {
        super(objArr);
    }

    // 执行代码块
    @Override
    public Object run(Object[] objArr) {
        Object[] state = this.state;
        // The slot order is instance, String, JoinPoint, and a mismatched slot fails its cast
        // here.
        ControlLayer.hideSpeedViewShowVip_aroundBody30((ControlLayer) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
