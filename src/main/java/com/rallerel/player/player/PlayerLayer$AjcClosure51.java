/*
 * AspectJ around-advice closure whose run() replays clickDLNADevice_aroundBody50 on the
 * PlayerLayer and join point captured at construction, and may throw.
 */
package com.rallerel.player.player;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class PlayerLayer$AjcClosure51 extends AroundClosure
{
    public PlayerLayer$AjcClosure51(Object[] paramArrayOfObject) {
        super(paramArrayOfObject);
    }

    @Override
    public Object run(Object[] paramArrayOfObject) throws Throwable {
        // Arguments come from the stored state, not from run's own parameter array.
        Object[] arrayOfObject = this.state;
        PlayerLayer.clickDLNADevice_aroundBody50((PlayerLayer)arrayOfObject[0], (JoinPoint)arrayOfObject[1]);
        return null;
    }
}
