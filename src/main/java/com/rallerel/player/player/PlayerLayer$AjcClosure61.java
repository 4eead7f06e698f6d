/*
 * AspectJ around-advice closure whose run() calls setDLNAVolume_aroundBody60 with the PlayerLayer,
 * an int argument and the join point from its captured state.
 */
package com.rallerel.player.player;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class PlayerLayer$AjcClosure61 extends AroundClosure
{
    public PlayerLayer$AjcClosure61(Object[] paramArrayOfObject) {
        super(paramArrayOfObject);
    }

    @Override
    public Object run(Object[] paramArrayOfObject) throws Throwable {
        Object[] arrayOfObject = this.state;
        // The int is stored boxed at index 1; Conversions.intValue unboxes it before the call.
        PlayerLayer.setDLNAVolume_aroundBody60((PlayerLayer)arrayOfObject[0], Conversions.intValue(arrayOfObject[1]), (JoinPoint)arrayOfObject[2]);
        return null;
    }
}
