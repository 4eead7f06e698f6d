/*
 * An around closure for the screenshot button body. state[1] holds the boolean argument boxed, and
 * Conversions.booleanValue unboxes it. The PlayerData and JoinPoint sit at indices 0 and 2.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PlayerData$AjcClosure111 extends AroundClosure {
    public PlayerData$AjcClosure111(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PlayerData.pressScreenShotButton_aroundBody110((PlayerData) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
