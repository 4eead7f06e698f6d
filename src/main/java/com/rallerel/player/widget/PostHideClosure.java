/*
 * Holds the view and join point packed by postHide; run calls postHideImpl, which queues the
 * delayed hide message, and returns null.
 */
package com.rallerel.player.widget;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PostHideClosure extends AroundClosure {
	public PostHideClosure(Object[] args) {
		super(args);
	}

    @Override
    public Object run(Object[] args) {
    	Object[] state = this.state;
    	ScreenLockShortcut.postHideImpl((ScreenLockShortcut) state[0], (JoinPoint) state[1]);
    	return null;
    }
}
