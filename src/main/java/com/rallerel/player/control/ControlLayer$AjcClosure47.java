/*
 * AspectJ around closure that calls ControlLayer.showSkipAdNotifyView_aroundBody46 with the
 * instance and the JoinPoint held in its state array.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlLayer$AjcClosure47 extends AroundClosure {
    public ControlLayer$AjcClosure47(Object[] objArr) {
        super(objArr);
    }

    // 执行代码块
    @Override
    public Object run(Object[] objArr) {
        Object[] state = this.state;
        // Because run returns null, proceed yields no value to the advice.
        ControlLayer.showSkipAdNotifyView_aroundBody46((ControlLayer) state[0], (JoinPoint) state[1]);
        return null;
    }
}
