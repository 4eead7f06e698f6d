/*
 * An around closure that runs the static pressBackKey body from the PlayerData and JoinPoint in
 * state, and boxes its boolean result with Conversions.booleanObject.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PlayerData$AjcClosure107 extends AroundClosure {
    public PlayerData$AjcClosure107(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        return Conversions.booleanObject(PlayerData.pressBackKey_aroundBody106((PlayerData) state[0], (JoinPoint) state[1]));
    }
}
