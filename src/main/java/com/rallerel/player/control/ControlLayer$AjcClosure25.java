/*
 * AspectJ around closure that calls ControlLayer.showDefinitionView_aroundBody24 with the instance
 * and the JoinPoint held in its state array.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlLayer$AjcClosure25 extends AroundClosure {
    public ControlLayer$AjcClosure25(Object[] objArr) {
        super(objArr);
    }

    // 执行代码块
    @Override
    public Object run(Object[] objArr) {
        Object[] state = this.state;
        // The objArr argument is unused, and the call depends only on the captured state.
        ControlLayer.showDefinitionView_aroundBody24((ControlLayer) state[0], (JoinPoint) state[1]);
        return null;
    }
}
