/*
 * Runs CreditsToastCallback.failedBody for the aspect. State order is callback, entity, boxed
 * httpStatus, boxed code, info, throwable, join point; the ints are unboxed with
 * Conversions.intValue.
 */
package com.rallerel.player.barrage.layer;

import com.rallerel.imgo.vod.CreditsTaskToastEntity;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class CreditsToastFailedClosure extends AroundClosure {
	public CreditsToastFailedClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		CreditsToastCallback.failedBody((CreditsToastCallback)state[0], (CreditsTaskToastEntity)state[1], Conversions.intValue(state[2]), Conversions.intValue(state[3]), (String)state[4], (Throwable)state[5], (JoinPoint)state[6]);
		return null;
	}
}
