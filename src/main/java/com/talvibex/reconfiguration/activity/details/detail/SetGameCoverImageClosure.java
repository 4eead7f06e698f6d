package com.talvibex.reconfiguration.activity.details.detail;

import android.widget.ImageView;

import org.aspectj.b.a.a_2;
import org.aspectj.lang.c;

public class SetGameCoverImageClosure extends a_2 {

	public SetGameCoverImageClosure(Object[] values) {
		super(values);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		DetailPagePresenter.setGameCoverImageBody((DetailPagePresenter)state[0],(String)state[1],(ImageView)state[2],(c)state[3]);
		return null;
	}
}
