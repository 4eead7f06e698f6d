/*
 * AspectJ around-advice closure for the inner handler: run() passes the captured InnerHandler,
 * Android Message and join point to the static handleMessage_aroundBody0.
 */
package com.rallerel.player.player;

import android.os.Message;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class PlayerLayer$InnerHandler$AjcClosure1 extends AroundClosure
{
    public PlayerLayer$InnerHandler$AjcClosure1(Object[] paramArrayOfObject) {
        super(paramArrayOfObject);
    }

    @Override
    public Object run(Object[] paramArrayOfObject) {
        // State order is handler, Message, join point; the Message comes from the stored state,
        // not from run's own parameter.
        Object[] arrayOfObject = this.state;
        PlayerLayer.InnerHandler.handleMessage_aroundBody0((PlayerLayer.InnerHandler)arrayOfObject[0], (Message)arrayOfObject[1], (JoinPoint)arrayOfObject[2]);
        return null;
    }
}
