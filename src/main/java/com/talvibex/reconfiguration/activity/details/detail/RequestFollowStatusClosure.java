/*
 * Holds presenter, gameId, uuid, callback and join point in requestFollowStatus's order; run casts
 * each by index into requestFollowStatusBody and returns null, so a type mismatch at an index
 * throws ClassCastException.
 */
package com.talvibex.reconfiguration.activity.details.detail;

import com.talvibex.reconfiguration.activity.details.presenter.FollowCallback;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class RequestFollowStatusClosure extends AroundClosure {

	public RequestFollowStatusClosure(Object[] values) {
		super(values);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		DetailPagePresenter.requestFollowStatusBody((DetailPagePresenter)state[0],(String)state[1],(String)state[2],(FollowCallback)state[3],(JoinPoint)state[4]);
		return null;
	}
}
