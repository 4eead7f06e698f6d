/*
 * AspectJ around-closure for PlayerData$19.run. state[0] holds the runnable and state[1] its join
 * point; run calls the real body with them and returns null.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerData$19$AjcClosure1
        extends AroundClosure
{
    public PlayerData$19$AjcClosure1(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        PlayerData$19.run_aroundBody0((PlayerData$19) state[0], (JoinPoint) state[1]);
        return null;
    }
}
