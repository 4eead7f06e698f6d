/*
 * An AspectJ around closure whose run casts state[0] to PlayerData and state[1] to JoinPoint, then
 * calls the static pauseVideo body and returns null.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerData$AjcClosure101 extends AroundClosure {
    public PlayerData$AjcClosure101(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        PlayerData.pauseVideo_aroundBody100((PlayerData) state[0], (JoinPoint) state[1]);
        return null;
    }
}
