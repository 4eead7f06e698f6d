/*
 * Holds the view, the scene boxed by postShow and the join point; run unboxes the scene with
 * Conversions.intValue before calling postShowImpl, and returns null.
 */
package com.rallerel.player.widget;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PostShowClosure extends AroundClosure {
	public PostShowClosure(Object[] args) {
		super(args);
	}

    @Override
    public Object run(Object[] args) {
    	Object[] state = this.state;
    	ScreenLockShortcut.postShowImpl((ScreenLockShortcut) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
    	return null;
    }
}
