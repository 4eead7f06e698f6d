/*
 * An around closure that runs the static requestCreditsToast body with the PlayerData and
 * JoinPoint from state, and returns null.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerData$AjcClosure115 extends AroundClosure {
    public PlayerData$AjcClosure115(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PlayerData.requestCreditsToast_aroundBody114((PlayerData) state[0], (JoinPoint) state[1]);
        return null;
    }
}
