/*
 * Closure through which the aspect runs ServiceCenterAdapter's getItem body. It unpacks the
 * adapter, boxed position and join point from state, unboxes the position and returns the entry or
 * null.
 */
package com.talvibex.reconfiguration.adapter.me;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class ServiceCenterAdapter$AjcClosure5 extends AroundClosure {

    public ServiceCenterAdapter$AjcClosure5(Object args[]) {
        super(args);
    }

    @Override
    public Object run(Object args[]) {
        Object values[] = state;
        return ServiceCenterAdapter.getItem_aroundBody4((ServiceCenterAdapter) values[0], Conversions.intValue(values[1]), (JoinPoint) values[2]);
    }
}
