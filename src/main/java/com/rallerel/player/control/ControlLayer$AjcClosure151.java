/*
 * AspectJ around closure that runs ControlLayer.refreshControlWidgetsVisibility_aroundBody150 with
 * the instance and the JoinPoint from its state array.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlLayer$AjcClosure151 extends AroundClosure {
    public ControlLayer$AjcClosure151(Object[] objArr) {
        super(objArr);
    }

    // 执行代码块
    @Override
    public Object run(Object[] objArr) throws Throwable {
        Object[] state = this.state;
        // Any Throwable from the body passes straight through run to the advice.
        ControlLayer.refreshControlWidgetsVisibility_aroundBody150((ControlLayer) state[0], (JoinPoint) state[1]);
        return null;
    }
}
