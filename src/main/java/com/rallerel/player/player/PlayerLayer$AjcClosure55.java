/*
 * AspectJ around-advice closure whose run() replays pauseDLNA_aroundBody54 on the PlayerLayer and
 * join point captured at construction, and may throw.
 */
package com.rallerel.player.player;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class PlayerLayer$AjcClosure55 extends AroundClosure
{
    public PlayerLayer$AjcClosure55(Object[] paramArrayOfObject) {
        super(paramArrayOfObject);
    }

    @Override
    public Object run(Object[] paramArrayOfObject) throws Throwable {
        // Arguments come from the stored state, not from run's own parameter array.
        Object[] arrayOfObject = this.state;
        PlayerLayer.pauseDLNA_aroundBody54((PlayerLayer)arrayOfObject[0], (JoinPoint)arrayOfObject[1]);
        return null;
    }
}
