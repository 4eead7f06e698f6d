/*
 * Lets the try-catch aspect run the body of onRequestMsgListFail: the state array holds the
 * fragment, the boxed error code, the message text and the join point, and Conversions.intValue
 * unboxes the code before the call.
 */
package com.talvibex.reconfiguration.fragment.my;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class GHMessageFragment$AjcClosure5  extends AroundClosure  {
	public GHMessageFragment$AjcClosure5(java.lang.Object[] args){
		super(args);
	}
	public java.lang.Object run(java.lang.Object[] args) {
		Object[] state = this.state;
		{
			GHMessageFragment.onRequestMsgListFail_aroundBody4( (com.talvibex.reconfiguration.fragment.my.GHMessageFragment)state[0],Conversions.intValue(state[1]),(java.lang.String)state[2],(JoinPoint)state[3] );
			return null;
		}
	}
}
