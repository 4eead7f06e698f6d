/*
 * AspectJ around-advice closure whose run() replays showErrorCounter_aroundBody42 on the
 * PlayerLayer and join point captured when the advice built it.
 */
package com.rallerel.player.player;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class PlayerLayer$AjcClosure43 extends AroundClosure
{
    public PlayerLayer$AjcClosure43(Object[] paramArrayOfObject) {
        super(paramArrayOfObject);
    }

    @Override
    public Object run(Object[] paramArrayOfObject) {
        // Arguments come from the stored state, not from run's own parameter array.
        Object[] arrayOfObject = this.state;
        PlayerLayer.showErrorCounter_aroundBody42((PlayerLayer)arrayOfObject[0], (JoinPoint)arrayOfObject[1]);
        return null;
    }
}
