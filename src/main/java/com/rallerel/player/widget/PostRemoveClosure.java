/*
 * Holds the view and join point packed by postRemove; run calls postRemoveImpl, which queues the
 * delayed remove message, and returns null.
 */
package com.rallerel.player.widget;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PostRemoveClosure extends AroundClosure {
	public PostRemoveClosure(Object[] args) {
		super(args);
	}

    @Override
    public Object run(Object[] args) {
    	Object[] state = this.state;
    	ScreenLockShortcut.postRemoveImpl((ScreenLockShortcut) state[0], (JoinPoint) state[1]);
    	return null;
    }
}
