/*
 * AspectJ around closure that calls ControlLayer.showChatRoomToast_aroundBody162 with the instance
 * and the JoinPoint from its state array.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlLayer$AjcClosure163 extends AroundClosure {
    public ControlLayer$AjcClosure163(Object[] objArr) {
        super(objArr);
    }

    // 执行代码块
    @Override
    public Object run(Object[] objArr) throws Throwable {
        Object[] state = this.state;
        // Declaring Throwable lets any exception from the body reach the advice unchanged.
        ControlLayer.showChatRoomToast_aroundBody162((ControlLayer) state[0], (JoinPoint) state[1]);
        return null;
    }
}
