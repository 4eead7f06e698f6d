/*
 * Holds presenter, image string, ImageView and join point as state; run casts them by index into
 * setGameCoverImageBody and returns null, ignoring the args it receives.
 */
package com.talvibex.reconfiguration.activity.details.detail;

import android.widget.ImageView;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class SetGameCoverImageClosure extends AroundClosure {

	public SetGameCoverImageClosure(Object[] values) {
		super(values);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		DetailPagePresenter.setGameCoverImageBody((DetailPagePresenter)state[0],(String)state[1],(ImageView)state[2],(JoinPoint)state[3]);
		return null;
	}
}
