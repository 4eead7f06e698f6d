/*
 * Closure through which the aspect runs MessageAdapter's getItem body. State holds the adapter,
 * the position boxed as an Integer, and the join point. Conversions.intValue unboxes the position
 * before the call.
 */
package com.talvibex.reconfiguration.adapter.me;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class MessageAdapter$AjcClosure3 extends AroundClosure {

    public MessageAdapter$AjcClosure3(Object args[]) {
        super(args);
    }

    @Override
    public Object run(Object args[]) {
        Object values[] = state;
        return MessageAdapter.getItem_aroundBody2((MessageAdapter) values[0], Conversions.intValue(values[1]), (JoinPoint) values[2]);
    }
}
