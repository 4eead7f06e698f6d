/*
 * AspectJ around-closure that calls the sendPic body with the fragment, two String arguments from
 * state[1] and state[2], and the join point in state[3].
 */
package com.rallerel.player.info.pop;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SendCommentFragment$AjcClosure33 extends AroundClosure {
	public SendCommentFragment$AjcClosure33(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] ajc$args) throws Throwable {
		Object[] ajc$state = state;
		SendCommentFragment.sendPic_aroundBody32((SendCommentFragment) ajc$state[0], (String) ajc$state[1], (String) ajc$state[2], (JoinPoint) ajc$state[3]);
		return null;
	}
}
