/*
 * Holds the arguments of PlayerAsyncTask.asyncChangeDefinitionInfo for the aspect, and unpacks
 * them into asyncChangeDefinitionInfoBody when run.
 */
package com.rallerel.player.player.task;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AsyncChangeDefinitionInfoClosure extends AroundClosure {

    public AsyncChangeDefinitionInfoClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] junk) throws Throwable {
        // The layout is {task, url, boxed event, boxed time, joinPoint}. The event is what decides
        // whether the prepared step runs.
        Object[] values = state;

        PlayerAsyncTask.asyncChangeDefinitionInfoBody(((PlayerAsyncTask) (values[0])), ((String) (values[1])), Conversions.intValue(values[2]), Conversions.intValue(values[3]), (JoinPoint) values[4]);
        return null;
    }
}
