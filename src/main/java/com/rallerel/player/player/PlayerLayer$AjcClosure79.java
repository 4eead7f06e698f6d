/*
 * AspectJ around-advice closure whose run() calls changeScreen_aroundBody78 with the PlayerLayer,
 * a boolean argument and the join point from its captured state.
 */
package com.rallerel.player.player;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class PlayerLayer$AjcClosure79 extends AroundClosure
{
    public PlayerLayer$AjcClosure79(Object[] paramArrayOfObject) {
        super(paramArrayOfObject);
    }

    @Override
    public Object run(Object[] paramArrayOfObject) throws Throwable {
        Object[] arrayOfObject = this.state;
        // The boolean is stored boxed at index 1; Conversions.booleanValue unboxes it before the
        // call.
        PlayerLayer.changeScreen_aroundBody78((PlayerLayer)arrayOfObject[0], Conversions.booleanValue(arrayOfObject[1]), (JoinPoint)arrayOfObject[2]);
        return null;
    }
}
