/*
 * Closure handed to the crash-handler aspect for ResumeTaskCallback.onPass. run unpacks its stored
 * state into onPassBody and ignores its own argument.
 */
package com.ixvonor.gamecenter.download;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ResumeTaskClosure extends AroundClosure {

    public ResumeTaskClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] argObjArray) throws Throwable {
        Object[] args=this.state;
        ResumeTaskCallback.onPassBody((ResumeTaskCallback) args[0],(JoinPoint) args[1]);

        return null;
    }
}
