/*
 * An around closure that runs the static getTitlePoint body with the PlayerData and JoinPoint from
 * state, and returns its result unchanged.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerData$AjcClosure123 extends AroundClosure {
    public PlayerData$AjcClosure123(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return PlayerData.getTitlePoint_aroundBody122((PlayerData) state[0], (JoinPoint) state[1]);
    }
}
