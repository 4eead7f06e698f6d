package com.talvibex.reconfiguration.activity.details.detail;

import com.talvibex.reconfiguration.activity.details.video.PlayerAuthDataEntity;

import org.aspectj.b.a.a_2;
import org.aspectj.lang.c;

public class GetRouteUrlClosure extends a_2 {

	public GetRouteUrlClosure(Object[] values) {
		super(values);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		return DetailPagePresenter.getRouteUrlBody((DetailPagePresenter)state[0],(PlayerAuthDataEntity)state[1],(c)state[2]);
	}
}
