/*
 * Runs CreditsQueryCallback.successBody with the callback at state[0], the result at state[1] and
 * the join point at state[2]; returns null.
 */
package com.rallerel.player.barrage.layer;

import com.rallerel.player.barrage.entity.CreditsQueryEntity;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class CreditsQuerySuccessClosure extends AroundClosure {
	public CreditsQuerySuccessClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) throws Throwable {
		Object[] state = this.state;
		CreditsQueryCallback.successBody((CreditsQueryCallback)state[0], (CreditsQueryEntity.DataBean)state[1], (JoinPoint)state[2]);
		return null;
	}
}
