/*
 * AspectJ around-closure for onActivityResult. The request code and result code arrive boxed in
 * state[1] and state[2] and are unwrapped with Conversions.intValue, followed by the Intent and
 * then the join point; run returns null.
 */
package com.rallerel.player.info.pop;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SendCommentFragment$AjcClosure47 extends AroundClosure {
	public SendCommentFragment$AjcClosure47(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] ajc$args) throws Throwable {
		Object[] ajc$state = state;
		SendCommentFragment.onActivityResult_aroundBody46((SendCommentFragment) ajc$state[0], Conversions.intValue(ajc$state[1]), Conversions.intValue(ajc$state[2]), (Intent) ajc$state[3], (JoinPoint) ajc$state[4]);
		return null;
	}
}
