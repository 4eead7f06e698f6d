/*
 * AspectJ around closure that calls ControlLayer.checkReportChatRoomCv_aroundBody168 with the
 * instance and the JoinPoint from its state array.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlLayer$AjcClosure169 extends AroundClosure {
    public ControlLayer$AjcClosure169(Object[] objArr) {
        super(objArr);
    }

    // 执行代码块
    @Override
    public Object run(Object[] objArr) {
        Object[] state = this.state;
        // Slot 0 must be a ControlLayer, or the cast throws ClassCastException.
        ControlLayer.checkReportChatRoomCv_aroundBody168((ControlLayer) state[0], (JoinPoint) state[1]);
        return null;
    }
}
