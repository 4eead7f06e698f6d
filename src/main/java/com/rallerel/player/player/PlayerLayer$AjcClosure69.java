/*
 * AspectJ around-advice closure whose run() replays showDLNADevicePanel_aroundBody68 on the
 * PlayerLayer and join point captured at construction, and may throw.
 */
package com.rallerel.player.player;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class PlayerLayer$AjcClosure69 extends AroundClosure
{
    public PlayerLayer$AjcClosure69(Object[] paramArrayOfObject) {
        super(paramArrayOfObject);
    }

    @Override
    public Object run(Object[] paramArrayOfObject) throws Throwable {
        // Index 0 must hold the PlayerLayer and index 1 the join point, or the casts throw.
        Object[] arrayOfObject = this.state;
        PlayerLayer.showDLNADevicePanel_aroundBody68((PlayerLayer)arrayOfObject[0], (JoinPoint)arrayOfObject[1]);
        return null;
    }
}
