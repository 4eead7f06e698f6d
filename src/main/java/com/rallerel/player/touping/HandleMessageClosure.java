/*
 * Defers DLNAManager.InnerHandler.handleMessage_aroundBody0 for around advice; the state array
 * must hold the handler, the Message, then the join point, in that order, and run returns null.
 */
package com.rallerel.player.touping;

import android.os.Message;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HandleMessageClosure extends AroundClosure {
    public HandleMessageClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        DLNAManager.InnerHandler.handleMessage_aroundBody0((DLNAManager.InnerHandler) state[0], (Message) state[1], (JoinPoint) state[2]);
        return null;
    }
}
