/*
 * AspectJ around closure that calls ControlLayer.hideViewAnimationBottom_aroundBody20 with the
 * instance and the JoinPoint held in its state array.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlLayer$AjcClosure21 extends AroundClosure {
    public ControlLayer$AjcClosure21(Object[] objArr) {
        super(objArr);
    }

    // 执行代码块
    @Override
    public Object run(Object[] objArr) {
        Object[] state = this.state;
        // Slot 0 must be a ControlLayer, or the cast fails before the body runs.
        ControlLayer.hideViewAnimationBottom_aroundBody20((ControlLayer) state[0], (JoinPoint) state[1]);
        return null;
    }
}
