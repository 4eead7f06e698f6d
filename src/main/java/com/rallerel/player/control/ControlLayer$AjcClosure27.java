/*
 * AspectJ around closure that calls ControlLayer.hideDefinitionView_aroundBody26 with the
 * instance, a PlayerSourceRouterEntity, a flag and the JoinPoint.
 */
package com.rallerel.player.control;

import com.rallerel.player.bean.PlayerSourceRouterEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ControlLayer$AjcClosure27 extends AroundClosure {
    public ControlLayer$AjcClosure27(Object[] objArr) {
        super(objArr);
    }

    // 执行代码块
    @Override
    public Object run(Object[] objArr) {
        Object[] state = this.state;
        // Slot 1 is cast to PlayerSourceRouterEntity, and slot 2 is a boxed boolean that
        // Conversions.booleanValue unwraps before the call.
        ControlLayer.hideDefinitionView_aroundBody26((ControlLayer) state[0], (PlayerSourceRouterEntity) state[1], Conversions.booleanValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
