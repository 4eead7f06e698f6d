/*
 * Closure handed to the crash-handler aspect for ReDownloadCallback.onPass. run unpacks its stored
 * state into onPassBody and ignores its own argument.
 */
package com.ixvonor.gamecenter.download;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ReDownloadClosure extends AroundClosure {

    public ReDownloadClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] argObjArray) throws Throwable {
        Object[] args=this.state;
        ReDownloadCallback.onPassBody((ReDownloadCallback) args[0],(JoinPoint) args[1]);

        return null;
    }
}
