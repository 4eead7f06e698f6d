/*
 * An around closure for the handler's message body. state holds the PlayerData, the Message being
 * handled and the JoinPoint, in that order, and run returns null.
 */
package com.rallerel.player.player;

import android.os.Message;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerData$AjcClosure125 extends AroundClosure {
    public PlayerData$AjcClosure125(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        PlayerData.handleMessage_aroundBody124((PlayerData) state[0], (Message) state[1], (JoinPoint) state[2]);
        return null;
    }
}
