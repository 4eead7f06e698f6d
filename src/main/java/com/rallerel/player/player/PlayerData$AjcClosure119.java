/*
 * An around closure that runs the static resetData body with the PlayerData and JoinPoint from
 * state, and returns null.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerData$AjcClosure119 extends AroundClosure {
    public PlayerData$AjcClosure119(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        PlayerData.resetData_aroundBody118((PlayerData) state[0], (JoinPoint) state[1]);
        return null;
    }
}
