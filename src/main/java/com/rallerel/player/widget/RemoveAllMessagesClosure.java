/*
 * Holds the view and join point packed by removeAllMessages; run calls removeAllMessagesImpl,
 * which clears and drops the handler, and returns null.
 */
package com.rallerel.player.widget;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RemoveAllMessagesClosure extends AroundClosure {
	public RemoveAllMessagesClosure(Object[] args) {
		super(args);
	}

    @Override
    public Object run(Object[] args) {
    	Object[] state = this.state;
    	ScreenLockShortcut.removeAllMessagesImpl((ScreenLockShortcut) state[0], (JoinPoint) state[1]);
    	return null;
    }
}
