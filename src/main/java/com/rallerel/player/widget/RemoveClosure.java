/*
 * Holds the view and join point packed by remove; run calls removeImpl to tear the view down, lets
 * any Throwable from it propagate, and returns null.
 */
package com.rallerel.player.widget;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RemoveClosure extends AroundClosure {
	public RemoveClosure(Object[] args) {
		super(args);
	}

    @Override
    public Object run(Object[] args) throws Throwable {
    	Object[] state = this.state;
    	ScreenLockShortcut.removeImpl((ScreenLockShortcut) state[0], (JoinPoint) state[1]);
    	return null;
    }
}
