/*
 * AspectJ around-closure for showAlertDialog. The state array holds the fragment, then a boxed int
 * unwrapped with Conversions.intValue, then the click listener, with the join point last; run
 * returns null.
 */
package com.rallerel.player.info.pop;

import android.content.DialogInterface;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SendCommentFragment$AjcClosure19 extends AroundClosure {
	public SendCommentFragment$AjcClosure19(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] ajc$args) {
		Object[] ajc$state = state;
		SendCommentFragment.showAlertDialog_aroundBody18((SendCommentFragment) ajc$state[0], Conversions.intValue(ajc$state[1]), (DialogInterface.OnClickListener) ajc$state[2], (JoinPoint) ajc$state[3]);
		return null;
	}
}
