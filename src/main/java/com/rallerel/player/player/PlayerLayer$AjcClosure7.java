/*
 * AspectJ around-advice closure whose run() replays hidePlaySpeedView_aroundBody6 on the
 * PlayerLayer and join point captured at construction.
 */
package com.rallerel.player.player;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class PlayerLayer$AjcClosure7 extends AroundClosure
{
    public PlayerLayer$AjcClosure7(Object[] paramArrayOfObject) {
        super(paramArrayOfObject);
    }

    @Override
    public Object run(Object[] paramArrayOfObject) throws Throwable {
        // Arguments come from the stored state, not from run's own parameter array.
        Object[] arrayOfObject = this.state;
        PlayerLayer.hidePlaySpeedView_aroundBody6((PlayerLayer)arrayOfObject[0], (JoinPoint)arrayOfObject[1]);
        return null;
    }
}
