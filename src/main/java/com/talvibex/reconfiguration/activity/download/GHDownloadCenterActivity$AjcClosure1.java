/*
 * Closure for the download center's initUI: run passes the activity from state[0] and the join
 * point from state[1] to initUI_aroundBody0, ignores its own args and always returns null.
 */
package com.talvibex.reconfiguration.activity.download;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GHDownloadCenterActivity$AjcClosure1 extends AroundClosure {

    public GHDownloadCenterActivity$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        org.aspectj.lang.JoinPoint thisJoinPoint = (JoinPoint) state[1];
        GHDownloadCenterActivity.initUI_aroundBody0((GHDownloadCenterActivity)
                state[0], thisJoinPoint);
        return null;
    }
}
