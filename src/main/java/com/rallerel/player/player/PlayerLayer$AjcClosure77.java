/*
 * AspectJ around-advice closure whose run() calls onOrientationChange_aroundBody76 with the
 * PlayerLayer, an int argument and the join point from its captured state.
 */
package com.rallerel.player.player;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class PlayerLayer$AjcClosure77 extends AroundClosure
{
    public PlayerLayer$AjcClosure77(Object[] paramArrayOfObject) {
        super(paramArrayOfObject);
    }

    @Override
    public Object run(Object[] paramArrayOfObject) {
        Object[] arrayOfObject = this.state;
        // The int is stored boxed at index 1; Conversions.intValue unboxes it before the call.
        PlayerLayer.onOrientationChange_aroundBody76((PlayerLayer)arrayOfObject[0], Conversions.intValue(arrayOfObject[1]), (JoinPoint)arrayOfObject[2]);
        return null;
    }
}
