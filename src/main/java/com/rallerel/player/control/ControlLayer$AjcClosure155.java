/*
 * AspectJ around closure that runs
 * ControlLayer.refreshControlWidgetsVisibilityInMultiWindowMode_aroundBody154 with the instance
 * and the JoinPoint from its state array.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlLayer$AjcClosure155 extends AroundClosure {
    public ControlLayer$AjcClosure155(Object[] objArr) {
        super(objArr);
    }

    // 执行代码块
    @Override
    public Object run(Object[] objArr) {
        Object[] state = this.state;
        // Because run returns null, proceed yields no value to the advice.
        ControlLayer.refreshControlWidgetsVisibilityInMultiWindowMode_aroundBody154((ControlLayer) state[0], (JoinPoint) state[1]);
        return null;
    }
}
