/*
 * AspectJ around closure that calls ControlLayer.detach_aroundBody146 on the instance in slot 0 of
 * its state array.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlLayer$AjcClosure147 extends AroundClosure {
    public ControlLayer$AjcClosure147(Object[] objArr) {
        super(objArr);
    }

    // 执行代码块
    @Override
    public Object run(Object[] objArr) {
        Object[] state = this.state;
        // Slot 1 carries the JoinPoint, and run returns null, so proceed gives the advice no
        // value.
        ControlLayer.detach_aroundBody146((ControlLayer) state[0], (JoinPoint) state[1]);
        return null;
    }
}
