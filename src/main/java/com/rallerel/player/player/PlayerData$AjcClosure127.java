/*
 * An around closure for the error view click body. state[1] is passed on as a plain Object with no
 * cast, between the PlayerData and the JoinPoint.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerData$AjcClosure127 extends AroundClosure {
    public PlayerData$AjcClosure127(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        PlayerData.errorViewClick_aroundBody126((PlayerData) state[0], state[1], (JoinPoint) state[2]);
        return null;
    }
}
