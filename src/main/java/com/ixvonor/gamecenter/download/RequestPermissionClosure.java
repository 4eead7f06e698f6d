/*
 * Closure for MGGDownloadHelper.requestPermission. run unpacks the state {context, callbackLite,
 * joinPoint} by index into requestPermissionBody, ignores its own argument and returns null.
 */
package com.ixvonor.gamecenter.download;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RequestPermissionClosure extends AroundClosure {

    public RequestPermissionClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] argObjArray) {
        Object[] args=this.state;
        MGGDownloadHelper.requestPermissionBody((Context) args[0],(PermissionSupportWrapper.CallbackLite) args[1],(JoinPoint) args[2]);

        return null;
    }
}
