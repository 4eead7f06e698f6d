/*
 * Holds presenter, video id, listener and join point as state; run casts them by index, calls
 * requestVideoUrlBody to start the auth request, and returns null.
 */
package com.talvibex.reconfiguration.activity.details.detail;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class RequestVideoUrlClosure extends AroundClosure {

	public RequestVideoUrlClosure(Object[] values) {
		super(values);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		DetailPagePresenter.requestVideoUrlBody((DetailPagePresenter)state[0],(String)state[1],(DetailPagePresenter.RequestUrlListener)state[2],(JoinPoint)state[3]);
		return null;
	}
}
