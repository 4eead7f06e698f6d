/*
 * Adapts the permission check to an AspectJ around-closure. run ignores its arguments, takes the
 * helper and join point from the state array in the order checkPermission packed them, and returns
 * the result as a boxed Boolean.
 */
package com.talvibex.reconfiguration.util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class GHLiteUpdateHelper$CheckPermissionClosure extends  AroundClosure
{
    public GHLiteUpdateHelper$CheckPermissionClosure(Object args[])
    {
        super(args);
    }

    public Object run(Object args[])
    {
        Object state[] = (Object[])this.state;
        return Conversions.booleanObject(GHLiteUpdateHelper.checkPermissionBody(
                (GHLiteUpdateHelper)state[0],
                (JoinPoint)state[1]));
    }
}
