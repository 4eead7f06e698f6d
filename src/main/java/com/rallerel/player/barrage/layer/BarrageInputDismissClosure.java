/*
 * Runs onDismissBody for the aspect, casting state[0] to the callback and state[1] to its join
 * point; args are ignored and null returned.
 */
package com.rallerel.player.barrage.layer;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class BarrageInputDismissClosure extends AroundClosure {
	public BarrageInputDismissClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) throws Throwable {
		Object[] state = this.state;
		BarrageInputCallback.onDismissBody((BarrageInputCallback)state[0], (JoinPoint)state[1]);
		return null;
	}
}
