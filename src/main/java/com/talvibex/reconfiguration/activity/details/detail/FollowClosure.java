package com.talvibex.reconfiguration.activity.details.detail;

import com.talvibex.reconfiguration.activity.details.presenter.FollowCallback;

import org.aspectj.b.a.a_2;
import org.aspectj.lang.c;

public class FollowClosure extends a_2 {

	public FollowClosure(Object[] values) {
		super(values);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		DetailPagePresenter.followBody((DetailPagePresenter)state[0],(String)state[1],(String)state[2],(FollowCallback)state[3],(c)state[4]);
		return null;
	}
}
