/*
 * Holds the Context and join point packed by ScreenLockShortcut.find; run returns findImpl's
 * result from that stored state and ignores its own arguments.
 */
package com.rallerel.player.widget;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FindClosure extends AroundClosure {
	public FindClosure(Object[] args) {
		super(args);
	}

    @Override
    public Object run(Object[] args) {
    	Object[] state = this.state;
    	return ScreenLockShortcut.findImpl((Context) state[0], (JoinPoint) state[1]);
    }
}
