/*
 * AspectJ around-advice closure whose run() replays hideErrorCounter_aroundBody44 on the
 * PlayerLayer and join point captured when the advice built it.
 */
package com.rallerel.player.player;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class PlayerLayer$AjcClosure45 extends AroundClosure
{
    public PlayerLayer$AjcClosure45(Object[] paramArrayOfObject) {
        super(paramArrayOfObject);
    }

    @Override
    public Object run(Object[] paramArrayOfObject) {
        // Index 0 must hold the PlayerLayer and index 1 the join point, or the casts throw.
        Object[] arrayOfObject = this.state;
        PlayerLayer.hideErrorCounter_aroundBody44((PlayerLayer)arrayOfObject[0], (JoinPoint)arrayOfObject[1]);
        return null;
    }
}
