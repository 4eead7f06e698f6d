package com.talvibex.reconfiguration.activity.details.detail;

import org.aspectj.b.a.a_2;
import org.aspectj.lang.c;

public class RequestVideoUrlClosure extends a_2 {

	public RequestVideoUrlClosure(Object[] values) {
		super(values);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		DetailPagePresenter.requestVideoUrlBody((DetailPagePresenter)state[0],(String)state[1],(DetailPagePresenter.RequestUrlListener)state[2],(c)state[3]);
		return null;
	}
}
