/*
 * Holds the view and join point packed by show; run calls showImpl, which fades the view in,
 * returns null, and lets any Throwable propagate.
 */
package com.rallerel.player.widget;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShowClosure extends AroundClosure {
	public ShowClosure(Object[] args) {
		super(args);
	}

    @Override
    public Object run(Object[] args) throws Throwable {
    	Object[] state = this.state;
    	ScreenLockShortcut.showImpl((ScreenLockShortcut) state[0], (JoinPoint) state[1]);
    	return null;
    }
}
