package com.talvibex.reconfiguration.activity.details.detail;

import org.aspectj.b.a.a_2;
import org.aspectj.lang.c;

public class GetUrlClosure extends a_2 {

	public GetUrlClosure(Object[] values) {
		super(values);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		return DetailPagePresenter.getUrlBody((DetailPagePresenter)state[0],(String)state[1],(c)state[2]);
	}
}
