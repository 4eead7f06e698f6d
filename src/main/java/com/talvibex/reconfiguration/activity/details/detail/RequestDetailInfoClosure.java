/*
 * Holds presenter, gameId, callback and join point in the order requestDetailInfo builds them; run
 * casts each by index, calls requestDetailInfoBody and returns null, ignoring its own args.
 */
package com.talvibex.reconfiguration.activity.details.detail;

import com.talvibex.reconfiguration.activity.details.presenter.DetailPagePresenterCallback;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class RequestDetailInfoClosure extends AroundClosure {

	public RequestDetailInfoClosure(Object[] values) {
		super(values);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		DetailPagePresenter.requestDetailInfoBody((DetailPagePresenter)state[0],(String)state[1],(DetailPagePresenterCallback)state[2],(JoinPoint)state[3]);
		return null;
	}
}
