/*
 * Holds the InnerHandler, Message and join point packed by InnerHandler.handleMessage; run passes
 * them in that order to handleMessageImpl and returns null.
 */
package com.rallerel.player.widget;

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
    	ScreenLockShortcut.InnerHandler.handleMessageImpl((ScreenLockShortcut.InnerHandler) state[0], (Message) state[1], (JoinPoint) state[2]);
    	return null;
    }
}
