package com.talvibex.reconfiguration.activity.details.detail;

import com.talvibex.reconfiguration.activity.details.presenter.DetailPagePresenterCallback;

import org.aspectj.b.a.a_2;
import org.aspectj.lang.c;

public class RequestDetailInfoClosure extends a_2 {

	public RequestDetailInfoClosure(Object[] values) {
		super(values);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		DetailPagePresenter.requestDetailInfoBody((DetailPagePresenter)state[0],(String)state[1],(DetailPagePresenterCallback)state[2],(c)state[3]);
		return null;
	}
}
