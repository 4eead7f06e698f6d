/*
 * AspectJ around closure that calls ControlLayer.showSelectionView_aroundBody34 with the instance
 * and the JoinPoint from its state array.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlLayer$AjcClosure35 extends AroundClosure {
    public ControlLayer$AjcClosure35(Object[] objArr) {
        super(objArr);
    }

    // 执行代码块
    @Override
    public Object run(Object[] objArr) throws Throwable {
        Object[] state = this.state;
        // Declaring Throwable lets any exception from the body pass unchanged to the advice.
        ControlLayer.showSelectionView_aroundBody34((ControlLayer) state[0], (JoinPoint) state[1]);
        return null;
    }
}
