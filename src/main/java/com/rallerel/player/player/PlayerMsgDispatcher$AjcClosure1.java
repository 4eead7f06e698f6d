/*
 * Holds one msgSourceSuccess call's arguments so the try-catch advice can later run the
 * dispatcher's static body with them.
 */
package com.rallerel.player.player;

import com.rallerel.player.bean.PlayerSourceEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerMsgDispatcher$AjcClosure1 extends AroundClosure {
    public PlayerMsgDispatcher$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Indexes 0 to 2 match the array msgSourceSuccess builds, and a changed order breaks these
        // casts.
        PlayerMsgDispatcher.msgSourceSuccess_aroundBody0((PlayerMsgDispatcher)state[0], (PlayerSourceEntity)state[1], (JoinPoint)state[2]);
        return null;
    }
}
