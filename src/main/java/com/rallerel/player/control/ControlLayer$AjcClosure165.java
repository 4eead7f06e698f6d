/*
 * AspectJ around closure that calls ControlLayer.hideChatRoomToast_aroundBody164 with the instance
 * and the JoinPoint from its state array.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlLayer$AjcClosure165 extends AroundClosure {
    public ControlLayer$AjcClosure165(Object[] objArr) {
        super(objArr);
    }

    // 执行代码块
    @Override
    public Object run(Object[] objArr) {
        Object[] state = this.state;
        // The objArr parameter is unused, and only this.state feeds the call.
        ControlLayer.hideChatRoomToast_aroundBody164((ControlLayer) state[0], (JoinPoint) state[1]);
        return null;
    }
}
