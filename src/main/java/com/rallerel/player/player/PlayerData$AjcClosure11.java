/*
 * An around closure that runs the static renderStartReport body with the PlayerData and JoinPoint
 * from state, and returns null.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerData$AjcClosure11 extends AroundClosure {
    public PlayerData$AjcClosure11(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PlayerData.renderStartReport_aroundBody10((PlayerData) state[0], (JoinPoint) state[1]);
        return null;
    }
}
