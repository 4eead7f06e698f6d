/*
 * Holds the view and join point packed by ScreenLockShortcut.hide; run feeds them to hideImpl,
 * which starts the fade-out, and returns null.
 */
package com.rallerel.player.widget;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HideClosure extends AroundClosure {
	public HideClosure(Object[] args) {
		super(args);
	}

    @Override
    public Object run(Object[] args) {
    	Object[] state = this.state;
    	ScreenLockShortcut.hideImpl((ScreenLockShortcut) state[0], (JoinPoint) state[1]);
    	return null;
    }
}
