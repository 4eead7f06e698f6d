/*
 * AspectJ around closure that calls ControlLayer.hideNextVideoNotifyView_aroundBody52 with the
 * instance and the JoinPoint held in its state array.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlLayer$AjcClosure53 extends AroundClosure {
    public ControlLayer$AjcClosure53(Object[] objArr) {
        super(objArr);
    }

    // 执行代码块
    @Override
    public Object run(Object[] objArr) {
        Object[] state = this.state;
        // The objArr parameter is ignored, and only this.state supplies the arguments.
        ControlLayer.hideNextVideoNotifyView_aroundBody52((ControlLayer) state[0], (JoinPoint) state[1]);
        return null;
    }
}
