/*
 * Holds the arguments of the asyncChangeDefinitionFailed(int, int) overload for the try/catch
 * aspect, and unpacks them into asyncChangeDefinitionFailedWithCodesBody when run.
 */
package com.rallerel.player.player.task;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AsyncChangeDefinitionFailedWithCodesClosure extends AroundClosure {

    public AsyncChangeDefinitionFailedWithCodesClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] junk) throws Throwable {
        // The layout is {task, boxed what, boxed extra, joinPoint}. Both codes are unboxed with
        // Conversions.intValue in the same order the wrapper packed them.
        Object[] values = state;

        PlayerAsyncTask.asyncChangeDefinitionFailedWithCodesBody(((PlayerAsyncTask) (values[0])), Conversions.intValue(values[1]), Conversions.intValue(values[2]), (JoinPoint) values[3]);
        return null;
    }
}
