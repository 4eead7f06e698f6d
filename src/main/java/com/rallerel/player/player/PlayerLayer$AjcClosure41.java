/*
 * AspectJ around-advice closure: run() calls showFreeServiceDialog_aroundBody40 with the
 * PlayerLayer, String and join point stored, in that order, in the state array given to the
 * constructor.
 */
package com.rallerel.player.player;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class PlayerLayer$AjcClosure41 extends AroundClosure
{
    public PlayerLayer$AjcClosure41(Object[] paramArrayOfObject) {
        super(paramArrayOfObject);
    }

    @Override
    public Object run(Object[] paramArrayOfObject) throws Throwable {
        Object[] arrayOfObject = this.state;
        PlayerLayer.showFreeServiceDialog_aroundBody40((PlayerLayer)arrayOfObject[0], (String)arrayOfObject[1], (JoinPoint)arrayOfObject[2]);
        // Null is returned because the wrapped body returns nothing.
        return null;
    }
}
