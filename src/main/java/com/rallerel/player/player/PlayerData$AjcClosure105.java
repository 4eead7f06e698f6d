/*
 * An around closure that runs the static pressBackIcon body with the PlayerData and JoinPoint
 * taken from state, and returns null.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerData$AjcClosure105 extends AroundClosure {
    public PlayerData$AjcClosure105(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PlayerData.pressBackIcon_aroundBody104((PlayerData) state[0], (JoinPoint) state[1]);
        return null;
    }
}
