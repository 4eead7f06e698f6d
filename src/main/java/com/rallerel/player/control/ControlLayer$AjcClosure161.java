/*
 * AspectJ around closure that calls ControlLayer.dynamicShowAdSeekBarContainer_aroundBody160 with
 * the instance and the JoinPoint from its state array.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlLayer$AjcClosure161 extends AroundClosure {
    public ControlLayer$AjcClosure161(Object[] objArr) {
        super(objArr);
    }

    // 执行代码块
    @Override
    public Object run(Object[] objArr) {
        Object[] state = this.state;
        // Once the body finishes, run returns null, so proceed gives the advice no result.
        ControlLayer.dynamicShowAdSeekBarContainer_aroundBody160((ControlLayer) state[0], (JoinPoint) state[1]);
        return null;
    }
}
