/*
 * An around closure that runs the static onDestroy body with the PlayerData and JoinPoint held in
 * state, in that order, and returns null.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerData$AjcClosure103 extends AroundClosure {
    public PlayerData$AjcClosure103(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        PlayerData.onDestroy_aroundBody102((PlayerData) state[0], (JoinPoint) state[1]);
        return null;
    }
}
