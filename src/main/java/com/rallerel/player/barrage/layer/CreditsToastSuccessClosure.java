/*
 * Runs CreditsToastCallback.successBody with the callback at state[0], the entity at state[1] and
 * the join point at state[2]; returns null.
 */
package com.rallerel.player.barrage.layer;

import com.rallerel.imgo.vod.CreditsTaskToastEntity;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class CreditsToastSuccessClosure extends AroundClosure {
	public CreditsToastSuccessClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		CreditsToastCallback.successBody((CreditsToastCallback)state[0], (CreditsTaskToastEntity)state[1], (JoinPoint)state[2]);
		return null;
	}
}
