/*
 * Holds the arguments of PlayerAsyncTask.retryAsyncPlay for the try/catch aspect, and unpacks them
 * into retryAsyncPlayBody when run.
 */
package com.rallerel.player.player.task;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RetryAsyncPlayClosure extends AroundClosure {

    public RetryAsyncPlayClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] junk) throws Throwable {
        // The layout is {task, boxed what, boxed extra, boxed isLastRetry, joinPoint}. The flag is
        // unboxed with Conversions.booleanValue.
        Object[] values = state;

        PlayerAsyncTask.retryAsyncPlayBody(((PlayerAsyncTask) (values[0])), Conversions.intValue(values[1]), Conversions.intValue(values[2]), Conversions.booleanValue(values[3]), (JoinPoint) values[4]);
        return null;
    }
}
