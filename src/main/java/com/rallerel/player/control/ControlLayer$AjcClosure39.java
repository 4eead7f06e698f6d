/*
 * AspectJ around closure that calls ControlLayer.showSettingsPanelView_aroundBody38 with the
 * instance and the JoinPoint from its state array.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlLayer$AjcClosure39 extends AroundClosure {
    public ControlLayer$AjcClosure39(Object[] objArr) {
        super(objArr);
    }

    // 执行代码块
    @Override
    public Object run(Object[] objArr) throws Throwable {
        Object[] state = this.state;
        // Because run declares Throwable, exceptions from the body reach the advice untouched.
        ControlLayer.showSettingsPanelView_aroundBody38((ControlLayer) state[0], (JoinPoint) state[1]);
        return null;
    }
}
