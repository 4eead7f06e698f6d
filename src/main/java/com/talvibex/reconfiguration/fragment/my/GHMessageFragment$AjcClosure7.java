package com.talvibex.reconfiguration.fragment.my;

import org.aspectj.b.a.a_2;
import org.aspectj.b.a.e;
import org.aspectj.lang.c;

public class GHMessageFragment$AjcClosure7  extends a_2  {
	public GHMessageFragment$AjcClosure7(java.lang.Object[] args){
		super(args);
	}
	public java.lang.Object run(java.lang.Object[] args) {
		Object[] state = this.state;
		{
			// The position arrives boxed at index 1 and is unboxed before the click handler body
			// runs.
			GHMessageFragment.onItemClick_aroundBody6( (com.talvibex.reconfiguration.fragment.my.GHMessageFragment)state[0],e.a(state[1]),(c)state[2] );
			return null;
		}
	}
}
