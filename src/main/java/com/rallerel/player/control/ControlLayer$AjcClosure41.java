/*
 * AspectJ around closure that calls ControlLayer.showAsyncDefinitionNotifyView_aroundBody40 with
 * the instance and the JoinPoint held in its state array.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlLayer$AjcClosure41 extends AroundClosure {
    public ControlLayer$AjcClosure41(Object[] objArr) {
        super(objArr);
    }

    // 执行代码块
    @Override
    public Object run(Object[] objArr) {
        Object[] state = this.state;
        // The objArr parameter is ignored, and only this.state feeds the call.
        ControlLayer.showAsyncDefinitionNotifyView_aroundBody40((ControlLayer) state[0], (JoinPoint) state[1]);
        return null;
    }
}
