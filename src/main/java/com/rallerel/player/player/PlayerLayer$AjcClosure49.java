/*
 * AspectJ around-advice closure whose run() replays pauseErrorCounter_aroundBody48 on the
 * PlayerLayer and join point captured at construction.
 */
package com.rallerel.player.player;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class PlayerLayer$AjcClosure49 extends AroundClosure
{
    public PlayerLayer$AjcClosure49(Object[] paramArrayOfObject) {
        super(paramArrayOfObject);
    }

    @Override
    public Object run(Object[] paramArrayOfObject) {
        // Index 0 must hold the PlayerLayer and index 1 the join point, or the casts throw.
        Object[] arrayOfObject = this.state;
        PlayerLayer.pauseErrorCounter_aroundBody48((PlayerLayer)arrayOfObject[0], (JoinPoint)arrayOfObject[1]);
        return null;
    }
}
