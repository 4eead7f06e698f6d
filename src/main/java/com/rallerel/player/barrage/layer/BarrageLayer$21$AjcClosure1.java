/*
 * Runs onPraise_aroundBody0 with the BarrageLayer$21 instance at state[0] and its join point at
 * state[1]; args are ignored and null returned.
 */
package com.rallerel.player.barrage.layer;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class BarrageLayer$21$AjcClosure1 extends AroundClosure {
	public BarrageLayer$21$AjcClosure1(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) throws Throwable {
		Object[] state = this.state;
		BarrageLayer$21.onPraise_aroundBody0((BarrageLayer$21)state[0], (JoinPoint)state[1]);
		return null;
	}
}
