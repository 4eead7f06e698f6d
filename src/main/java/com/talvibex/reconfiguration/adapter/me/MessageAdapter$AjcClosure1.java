/*
 * Closure through which the crash-catching aspect runs the real setDatas body of MessageAdapter.
 * run ignores its own argument and unpacks the adapter, list and join point from state in that
 * order.
 */
package com.talvibex.reconfiguration.adapter.me;

import java.util.List;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class MessageAdapter$AjcClosure1 extends AroundClosure {

    public MessageAdapter$AjcClosure1(Object args[]) {
        super(args);
    }

    @Override
    public Object run(Object args[]) {
        Object values[] = state;
        MessageAdapter.setDatas_aroundBody0((MessageAdapter) values[0], (List) values[1], (JoinPoint) values[2]);
        return null;
    }
}
