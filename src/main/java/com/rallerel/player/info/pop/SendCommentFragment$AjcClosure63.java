/*
 * AspectJ around-closure that calls the checkExternalStoragePermission body with the fragment and
 * join point held in its state array, then returns null.
 */
package com.rallerel.player.info.pop;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SendCommentFragment$AjcClosure63 extends AroundClosure {
	public SendCommentFragment$AjcClosure63(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] ajc$args) {
		Object[] ajc$state = state;
		SendCommentFragment.checkExternalStoragePermission_aroundBody62((SendCommentFragment) ajc$state[0], (JoinPoint) ajc$state[1]);
		return null;
	}
}
