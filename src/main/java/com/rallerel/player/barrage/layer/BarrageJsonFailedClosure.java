/*
 * Runs failedBody with seven state entries in order: callback, entity, two boxed ints unboxed with
 * Conversions.intValue, info string, throwable, then join point; returns null.
 */
package com.rallerel.player.barrage.layer;

import com.rallerel.player.barrage.entity.BarrageJsonEntity;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class BarrageJsonFailedClosure extends AroundClosure {
	public BarrageJsonFailedClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		BarrageJsonCallback.failedBody((BarrageJsonCallback)state[0], (BarrageJsonEntity)state[1], Conversions.intValue(state[2]), Conversions.intValue(state[3]), (String)state[4], (Throwable)state[5], (JoinPoint)state[6]);
		return null;
	}
}
