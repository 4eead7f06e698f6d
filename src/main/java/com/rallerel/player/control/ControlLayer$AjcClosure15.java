/*
 * AspectJ around closure that calls ControlLayer.initClickListener_aroundBody14 with the instance
 * and the JoinPoint stored in its state array.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlLayer$AjcClosure15 extends AroundClosure {
    public ControlLayer$AjcClosure15(Object[] objArr) {
        super(objArr);
    }

    // 执行代码块
    @Override
    public Object run(Object[] objArr) {
        Object[] state = this.state;
        // The objArr argument is unused, and only the captured state decides the call.
        ControlLayer.initClickListener_aroundBody14((ControlLayer) state[0], (JoinPoint) state[1]);
        return null;
    }
}
