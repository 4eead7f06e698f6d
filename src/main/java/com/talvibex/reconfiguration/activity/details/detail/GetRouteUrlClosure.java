/*
 * Holds presenter, auth data and join point as state; run ignores its args and returns the route
 * URL from getRouteUrlBody, which getRouteUrl casts back to String.
 */
package com.talvibex.reconfiguration.activity.details.detail;

import com.talvibex.reconfiguration.activity.details.video.PlayerAuthDataEntity;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GetRouteUrlClosure extends AroundClosure {

	public GetRouteUrlClosure(Object[] values) {
		super(values);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		return DetailPagePresenter.getRouteUrlBody((DetailPagePresenter)state[0],(PlayerAuthDataEntity)state[1],(JoinPoint)state[2]);
	}
}
