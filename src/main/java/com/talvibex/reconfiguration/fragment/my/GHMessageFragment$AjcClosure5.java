package com.talvibex.reconfiguration.fragment.my;

import org.aspectj.b.a.a_2;
import org.aspectj.b.a.e;
import org.aspectj.lang.c;

public class GHMessageFragment$AjcClosure5  extends a_2  {
	public GHMessageFragment$AjcClosure5(java.lang.Object[] args){
		super(args);
	}
	public java.lang.Object run(java.lang.Object[] args) {
		Object[] state = this.state;
		{
			// The int code was boxed for the array; here it is unboxed, and info stays at index 2.
			GHMessageFragment.onRequestMsgListFail_aroundBody4( (com.talvibex.reconfiguration.fragment.my.GHMessageFragment)state[0],e.a(state[1]),(java.lang.String)state[2],(c)state[3] );
			return null;
		}
	}
}
