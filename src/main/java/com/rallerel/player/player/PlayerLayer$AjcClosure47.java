/*
 * AspectJ around-advice closure whose run() replays resumeErrorCounter_aroundBody46 on the
 * PlayerLayer and join point captured at construction.
 */
package com.rallerel.player.player;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class PlayerLayer$AjcClosure47 extends AroundClosure
{
    public PlayerLayer$AjcClosure47(Object[] paramArrayOfObject) {
        super(paramArrayOfObject);
    }

    @Override
    public Object run(Object[] paramArrayOfObject) {
        // Arguments come from the stored state, not from run's own parameter array.
        Object[] arrayOfObject = this.state;
        PlayerLayer.resumeErrorCounter_aroundBody46((PlayerLayer)arrayOfObject[0], (JoinPoint)arrayOfObject[1]);
        return null;
    }
}
