/*
 * An AspectJ around closure whose run unpacks the PlayerData instance and the JoinPoint from
 * state, calls the static initVideoListener body, and returns null.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerData$AjcClosure1 extends AroundClosure {
    public PlayerData$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PlayerData.initVideoListener_aroundBody0((PlayerData) state[0], (JoinPoint) state[1]);
        return null;
    }
}
