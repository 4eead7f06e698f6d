/*
 * An around closure for roundDown. state holds the PlayerData, a boxed int that
 * Conversions.intValue unboxes, a List and the JoinPoint, in that order. The boolean result is
 * boxed before it is returned.
 */
package com.rallerel.player.player;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PlayerData$AjcClosure117 extends AroundClosure {
    public PlayerData$AjcClosure117(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return Conversions.booleanObject(PlayerData.roundDown_aroundBody116((PlayerData) state[0], Conversions.intValue(state[1]), (List) state[2], (JoinPoint) state[3]));
    }
}
