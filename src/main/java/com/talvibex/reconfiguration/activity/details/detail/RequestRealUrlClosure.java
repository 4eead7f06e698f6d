package com.talvibex.reconfiguration.activity.details.detail;

import com.talvibex.reconfiguration.activity.details.video.PlayerAuthDataEntity;

import org.aspectj.b.a.a_2;
import org.aspectj.lang.c;

public class RequestRealUrlClosure extends a_2 {

	public RequestRealUrlClosure(Object[] values) {
		super(values);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		DetailPagePresenter.requestRealUrlBody((DetailPagePresenter)state[0],(PlayerAuthDataEntity)state[1],(c)state[2]);
		return null;
	}
}
