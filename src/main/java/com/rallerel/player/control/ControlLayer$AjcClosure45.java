/*
 * AspectJ around closure that calls ControlLayer.showSkipAdNotice_aroundBody44 with the instance
 * and the JoinPoint held in its state array.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlLayer$AjcClosure45 extends AroundClosure {
    public ControlLayer$AjcClosure45(Object[] objArr) {
        super(objArr);
    }

    // 执行代码块
    @Override
    public Object run(Object[] objArr) throws Throwable {
        Object[] state = this.state;
        // Declaring Throwable lets any exception from the body reach the advice unchanged.
        ControlLayer.showSkipAdNotice_aroundBody44((ControlLayer) state[0], (JoinPoint) state[1]);
        return null;
    }
}
