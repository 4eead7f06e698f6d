/*
 * Runs CreditsQueryCallback.failedBody for the aspect. State must hold callback, result, boxed
 * httpStatus, boxed code, info, throwable and join point in that order; the ints are unboxed with
 * Conversions.intValue.
 */
package com.rallerel.player.barrage.layer;

import com.rallerel.player.barrage.entity.CreditsQueryEntity;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class CreditsQueryFailedClosure extends AroundClosure {
	public CreditsQueryFailedClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) throws Throwable {
		Object[] state = this.state;
		CreditsQueryCallback.failedBody((CreditsQueryCallback)state[0], (CreditsQueryEntity.DataBean)state[1], Conversions.intValue(state[2]), Conversions.intValue(state[3]), (String)state[4], (Throwable)state[5], (JoinPoint)state[6]);
		return null;
	}
}
