/*
 * An around closure that runs the static getEndPoint body with the PlayerData and JoinPoint from
 * state, and returns its result unchanged.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerData$AjcClosure121 extends AroundClosure {
    public PlayerData$AjcClosure121(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return PlayerData.getEndPoint_aroundBody120((PlayerData) state[0], (JoinPoint) state[1]);
    }
}
