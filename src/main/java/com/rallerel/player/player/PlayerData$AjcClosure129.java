/*
 * An around closure for the feedback view click body. state[1] is passed through uncast as an
 * Object, and run returns null.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerData$AjcClosure129 extends AroundClosure {
    public PlayerData$AjcClosure129(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PlayerData.feedBackViewClick_aroundBody128((PlayerData) state[0], state[1], (JoinPoint) state[2]);
        return null;
    }
}
