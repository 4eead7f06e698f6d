/*
 * AspectJ around-closure for showAddPic. The boolean flag in state[1] is stored boxed and is
 * unwrapped with Conversions.booleanValue before the body runs with the fragment and join point.
 */
package com.rallerel.player.info.pop;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SendCommentFragment$AjcClosure29 extends AroundClosure {
	public SendCommentFragment$AjcClosure29(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] ajc$args) {
		Object[] ajc$state = state;
		SendCommentFragment.showAddPic_aroundBody28((SendCommentFragment) ajc$state[0], Conversions.booleanValue(ajc$state[1]), (JoinPoint) ajc$state[2]);
		return null;
	}
}
