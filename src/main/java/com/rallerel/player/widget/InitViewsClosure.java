/*
 * Holds the view and join point packed by the constructors' initViews call; run hands them to
 * initViewsImpl and returns null.
 */
package com.rallerel.player.widget;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class InitViewsClosure extends AroundClosure {
	public InitViewsClosure(Object[] args) {
		super(args);
	}

    @Override
    public Object run(Object[] args) {
    	Object[] state = this.state;
    	ScreenLockShortcut.initViewsImpl((ScreenLockShortcut) state[0], (JoinPoint) state[1]);
    	return null;
    }
}
