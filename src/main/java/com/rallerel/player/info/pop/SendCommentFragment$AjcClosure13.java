/*
 * AspectJ around-closure that ignores its argument array and calls the sendComment body with the
 * fragment and join point kept in its state, then returns null.
 */
package com.rallerel.player.info.pop;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SendCommentFragment$AjcClosure13 extends AroundClosure {
	public SendCommentFragment$AjcClosure13(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] ajc$args) throws Throwable {
		Object[] ajc$state = state;
		SendCommentFragment.sendComment_aroundBody12((SendCommentFragment) ajc$state[0], (JoinPoint) ajc$state[1]);
		return null;
	}
}
