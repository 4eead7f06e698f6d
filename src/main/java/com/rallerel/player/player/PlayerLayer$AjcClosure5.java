/*
 * AspectJ around-advice closure whose run() calls showPlaySpeedView_aroundBody4 with the
 * PlayerLayer, an int argument and the join point taken from its captured state.
 */
package com.rallerel.player.player;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class PlayerLayer$AjcClosure5 extends AroundClosure
{
    public PlayerLayer$AjcClosure5(Object[] paramArrayOfObject) {
        super(paramArrayOfObject);
    }

    @Override
    public Object run(Object[] paramArrayOfObject) {
        Object[] arrayOfObject = this.state;
        // The int travels boxed in the Object array; Conversions.intValue turns element 1 back
        // into a primitive.
        PlayerLayer.showPlaySpeedView_aroundBody4((PlayerLayer)arrayOfObject[0], Conversions.intValue(arrayOfObject[1]), (JoinPoint)arrayOfObject[2]);
        return null;
    }
}
