/*
 * AspectJ around-closure for the int overload of updateProgress, which unwraps state[1] with
 * Conversions.intValue. The int and long variants use separate closures and separate body methods.
 */
package com.rallerel.player.info.pop;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SendCommentFragment$AjcClosure39 extends AroundClosure {
	public SendCommentFragment$AjcClosure39(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] ajc$args) {
		Object[] ajc$state = state;
		SendCommentFragment.updateProgress_aroundBody38((SendCommentFragment) ajc$state[0], Conversions.intValue(ajc$state[1]), (JoinPoint) ajc$state[2]);
		return null;
	}
}
