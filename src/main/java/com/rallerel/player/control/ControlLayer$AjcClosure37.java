/*
 * AspectJ around closure that calls ControlLayer.showPackageView_aroundBody36 with the instance
 * and the JoinPoint from its state array.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlLayer$AjcClosure37 extends AroundClosure {
    public ControlLayer$AjcClosure37(Object[] objArr) {
        super(objArr);
    }

    // 执行代码块
    @Override
    public Object run(Object[] objArr) throws Throwable {
        Object[] state = this.state;
        // Any Throwable from the body propagates through run, and otherwise run returns null.
        ControlLayer.showPackageView_aroundBody36((ControlLayer) state[0], (JoinPoint) state[1]);
        return null;
    }
}
