/*
 * Closure for requestPermission. run reads the helper, the permission callback and the join point
 * from state positions zero to two, matching the order requestPermission packs them in. It calls
 * requestPermissionBody and returns null because the wrapped method is void.
 */
package com.talvibex.reconfiguration.util;

import com.ixvonor.gamecenter.download.PermissionSupportWrapper;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GHLiteUpdateHelper$RequestPermissionClosure extends  AroundClosure
{
    public GHLiteUpdateHelper$RequestPermissionClosure(Object args[])
    {
        super(args);
    }

    public Object run(Object args[])
    {
        Object state[] = (Object[])this.state;
         GHLiteUpdateHelper.requestPermissionBody(
                (GHLiteUpdateHelper)state[0],
                (PermissionSupportWrapper.CallbackLite)state[1],
                (JoinPoint)state[2]);
        return null;
    }
}
