/*
 * AspectJ around-closure that calls the onDestroyView body with the fragment and join point from
 * its state. It declares Throwable, so anything the body throws propagates.
 */
package com.rallerel.player.info.pop;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SendCommentFragment$AjcClosure49 extends AroundClosure {
	public SendCommentFragment$AjcClosure49(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] ajc$args) throws Throwable {
		Object[] ajc$state = state;
		SendCommentFragment.onDestroyView_aroundBody48((SendCommentFragment) ajc$state[0], (JoinPoint) ajc$state[1]);
		return null;
	}
}
