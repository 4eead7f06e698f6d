/*
 * Around closure for the nested ControlLayer.InternalHandler: run casts state slot 0 to the
 * handler and slot 1 to an Android Message.
 */
package com.rallerel.player.control;

import android.os.Message;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class ControlLayer$InternalHandler$AjcClosure1 extends AroundClosure {
    public ControlLayer$InternalHandler$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        // Slot 2 supplies the JoinPoint, and throws Throwable lets failures from
        // handleMessage_aroundBody0 reach the advice.
        ControlLayer.InternalHandler.handleMessage_aroundBody0((ControlLayer.InternalHandler) state[0], (Message) state[1], (JoinPoint) state[2]);
        return null;
    }
}
