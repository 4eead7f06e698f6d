/*
 * Lets the try-catch aspect run the body of onRequestMsgListSuccess: run reads the fragment, the
 * MessageEntity and the join point from the state array in that order, casts each one and returns
 * null.
 */
package com.talvibex.reconfiguration.fragment.my;

import com.talvibex.reconfiguration.entity.msg.MessageEntity;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GHMessageFragment$AjcClosure3  extends AroundClosure  {
	public GHMessageFragment$AjcClosure3(java.lang.Object[] args){
		super(args);
	}
	public java.lang.Object run(java.lang.Object[] args) {
		Object[] state = this.state;
		{
			GHMessageFragment.onRequestMsgListSuccess_aroundBody2( (com.talvibex.reconfiguration.fragment.my.GHMessageFragment)state[0],(MessageEntity)state[1],(JoinPoint)state[2] );
			return null;
		}
	}
}
