/*
 * Lets the try-catch aspect run the body of onItemClick: the state array holds the fragment, the
 * boxed row position and the join point, and the position is unboxed to an int before the call.
 */
package com.talvibex.reconfiguration.fragment.my;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class GHMessageFragment$AjcClosure7  extends AroundClosure  {
	public GHMessageFragment$AjcClosure7(java.lang.Object[] args){
		super(args);
	}
	public java.lang.Object run(java.lang.Object[] args) {
		Object[] state = this.state;
		{
			GHMessageFragment.onItemClick_aroundBody6( (com.talvibex.reconfiguration.fragment.my.GHMessageFragment)state[0],Conversions.intValue(state[1]),(JoinPoint)state[2] );
			return null;
		}
	}
}
