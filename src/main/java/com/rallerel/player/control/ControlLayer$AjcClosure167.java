/*
 * AspectJ around closure that calls ControlLayer.checkShowChatRoomGuide_aroundBody166 with the
 * instance and the JoinPoint from its state array.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlLayer$AjcClosure167 extends AroundClosure {
    public ControlLayer$AjcClosure167(Object[] objArr) {
        super(objArr);
    }

    // 执行代码块
    @Override
    public Object run(Object[] objArr) throws Throwable {
        Object[] state = this.state;
        // Any Throwable raised by the body propagates out through run.
        ControlLayer.checkShowChatRoomGuide_aroundBody166((ControlLayer) state[0], (JoinPoint) state[1]);
        return null;
    }
}
