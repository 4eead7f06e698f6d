/*
 * AspectJ around-closure that calls the addPhoto body with the fragment and join point from its
 * state. It declares Throwable, so exceptions from the body propagate.
 */
package com.rallerel.player.info.pop;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SendCommentFragment$AjcClosure57 extends AroundClosure {
	public SendCommentFragment$AjcClosure57(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] ajc$args) throws Throwable {
		Object[] ajc$state = state;
		SendCommentFragment.addPhoto_aroundBody56((SendCommentFragment) ajc$state[0], (JoinPoint) ajc$state[1]);
		return null;
	}
}
