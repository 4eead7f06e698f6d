/*
 * AspectJ around closure that calls ControlLayer.showFilmShareView_aroundBody54 with the instance
 * and the JoinPoint held in its state array.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlLayer$AjcClosure55 extends AroundClosure {
    public ControlLayer$AjcClosure55(Object[] objArr) {
        super(objArr);
    }

    // 执行代码块
    @Override
    public Object run(Object[] objArr) {
        Object[] state = this.state;
        // Because run returns null, proceed yields no value to the advice.
        ControlLayer.showFilmShareView_aroundBody54((ControlLayer) state[0], (JoinPoint) state[1]);
        return null;
    }
}
