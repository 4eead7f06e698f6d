/*
 * Closure through which the aspect runs ServiceCenterAdapter's bind body. State must hold the
 * adapter, a ContentViewHolder, the position boxed as an Integer and the join point, in that
 * order. The position is unboxed with Conversions.intValue, and run returns null.
 */
package com.talvibex.reconfiguration.adapter.me;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class ServiceCenterAdapter$AjcClosure3 extends AroundClosure {

    public ServiceCenterAdapter$AjcClosure3(Object args[]) {
        super(args);
    }

    @Override
    public Object run(Object args[]) {
        Object values[] = state;
        ServiceCenterAdapter.onBindViewHolder_aroundBody2((ServiceCenterAdapter) values[0], (ServiceCenterAdapter.ContentViewHolder) values[1], Conversions.intValue(values[2]), (JoinPoint) values[3]);
        return null;
    }
}
