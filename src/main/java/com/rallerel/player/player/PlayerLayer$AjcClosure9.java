/*
 * AspectJ around-advice closure whose run() replays showReplayView_aroundBody8 on the PlayerLayer
 * and join point captured at construction.
 */
package com.rallerel.player.player;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class PlayerLayer$AjcClosure9 extends AroundClosure
{
    public PlayerLayer$AjcClosure9(Object[] paramArrayOfObject) {
        super(paramArrayOfObject);
    }

    @Override
    public Object run(Object[] paramArrayOfObject) {
        // Index 0 must hold the PlayerLayer and index 1 the join point, or the casts throw.
        Object[] arrayOfObject = this.state;
        PlayerLayer.showReplayView_aroundBody8((PlayerLayer)arrayOfObject[0], (JoinPoint)arrayOfObject[1]);
        return null;
    }
}
