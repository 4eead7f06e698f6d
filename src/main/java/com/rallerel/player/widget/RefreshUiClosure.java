/*
 * Holds the view and join point packed by refreshUi; run calls refreshUiImpl, which sets icon and
 * text by scene, and returns null.
 */
package com.rallerel.player.widget;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RefreshUiClosure extends AroundClosure {
	public RefreshUiClosure(Object[] args) {
		super(args);
	}

    @Override
    public Object run(Object[] args) {
    	Object[] state = this.state;
    	ScreenLockShortcut.refreshUiImpl((ScreenLockShortcut) state[0], (JoinPoint) state[1]);
    	return null;
    }
}
