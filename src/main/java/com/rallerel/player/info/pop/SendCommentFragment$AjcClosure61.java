/*
 * AspectJ around-closure that calls the checkCameraPermission body with the fragment and join
 * point from its state. It declares Throwable, so exceptions from the body propagate.
 */
package com.rallerel.player.info.pop;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SendCommentFragment$AjcClosure61 extends AroundClosure {
	public SendCommentFragment$AjcClosure61(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] ajc$args) throws Throwable {
		Object[] ajc$state = state;
		SendCommentFragment.checkCameraPermission_aroundBody60((SendCommentFragment) ajc$state[0], (JoinPoint) ajc$state[1]);
		return null;
	}
}
