/*
 * AspectJ around closure that replays ControlLayer.handleMsg_aroundBody140 with the message
 * arguments held in its state array.
 */
package com.rallerel.player.control;

import com.rallerel.player.center.MsgResponseCallback;
import com.rallerel.player.msg.MsgEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlLayer$AjcClosure141 extends AroundClosure {
    public ControlLayer$AjcClosure141(Object[] objArr) {
        super(objArr);
    }

    // 执行代码块
    @Override
    public Object run(Object[] objArr) throws Throwable {
        Object[] state = this.state;
        // The state must be ordered ControlLayer, String, MsgEntity, MsgResponseCallback,
        // JoinPoint, or a cast fails here with ClassCastException. Because run declares Throwable,
        // whatever the body throws reaches the advice unchanged.
        ControlLayer.handleMsg_aroundBody140((ControlLayer) state[0], (String) state[1], (MsgEntity) state[2], (MsgResponseCallback) state[3], (JoinPoint) state[4]);
        return null;
    }
}
