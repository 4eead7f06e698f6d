/*
 * Runs the body of initializeData for the try-catch aspect, taking the fragment and the join point
 * from the state array in that order.
 */
package com.talvibex.reconfiguration.fragment.my;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GHMessageFragment$AjcClosure1  extends AroundClosure  {
	public GHMessageFragment$AjcClosure1(java.lang.Object[] args){
		super(args);
	}
	public java.lang.Object run(java.lang.Object[] args) {
		Object[] state = this.state;
		{
			GHMessageFragment.initializeData_aroundBody0( (com.talvibex.reconfiguration.fragment.my.GHMessageFragment)state[0],(JoinPoint)state[1] );
			return null;
		}
	}
}
