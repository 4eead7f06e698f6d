/*
 * AspectJ around-closure that calls the showVideoAlertDialog body with the fragment at state[0]
 * and the join point at state[1], then returns null.
 */
package com.rallerel.player.info.pop;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SendCommentFragment$AjcClosure17 extends AroundClosure {
	public SendCommentFragment$AjcClosure17(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] ajc$args) {
		Object[] ajc$state = state;
		SendCommentFragment.showVideoAlertDialog_aroundBody16((SendCommentFragment) ajc$state[0], (JoinPoint) ajc$state[1]);
		return null;
	}
}
