/*
 * AspectJ around closure that calls ControlLayer.hideAsyncDefinitionNotifyView_aroundBody42 with
 * the instance and the JoinPoint held in its state array.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlLayer$AjcClosure43 extends AroundClosure {
    public ControlLayer$AjcClosure43(Object[] objArr) {
        super(objArr);
    }

    // 执行代码块
    @Override
    public Object run(Object[] objArr) {
        Object[] state = this.state;
        // Slot 0 must be a ControlLayer, or the cast fails before the body runs.
        ControlLayer.hideAsyncDefinitionNotifyView_aroundBody42((ControlLayer) state[0], (JoinPoint) state[1]);
        return null;
    }
}
