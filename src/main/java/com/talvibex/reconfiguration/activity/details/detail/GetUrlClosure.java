/*
 * Holds presenter, video id and join point as state; run returns getUrlBody's String, which getUrl
 * casts back.
 */
package com.talvibex.reconfiguration.activity.details.detail;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GetUrlClosure extends AroundClosure {

	public GetUrlClosure(Object[] values) {
		super(values);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		return DetailPagePresenter.getUrlBody((DetailPagePresenter)state[0],(String)state[1],(JoinPoint)state[2]);
	}
}
