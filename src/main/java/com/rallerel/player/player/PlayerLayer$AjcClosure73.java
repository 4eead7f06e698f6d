/*
 * AspectJ around-advice closure whose run() calls handleMsg_aroundBody72 with the PlayerLayer, a
 * String, a MsgEntity, a MsgResponseCallback and the join point, all from its captured state.
 */
package com.rallerel.player.player;

import com.rallerel.player.center.MsgResponseCallback;
import com.rallerel.player.msg.MsgEntity;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class PlayerLayer$AjcClosure73 extends AroundClosure
{
    public PlayerLayer$AjcClosure73(Object[] paramArrayOfObject) {
        super(paramArrayOfObject);
    }

    @Override
    public Object run(Object[] paramArrayOfObject) throws Throwable {
        // The five slots must keep this order: target, String, message entity, callback, join
        // point; any shift makes a cast fail.
        Object[] arrayOfObject = this.state;
        PlayerLayer.handleMsg_aroundBody72((PlayerLayer)arrayOfObject[0], (String)arrayOfObject[1], (MsgEntity)arrayOfObject[2], (MsgResponseCallback)arrayOfObject[3], (JoinPoint)arrayOfObject[4]);
        return null;
    }
}
