/*
 * Holds the argument-less call of PlayerAsyncTask.asyncChangeDefinitionFailed() for the aspect,
 * and forwards it to asyncChangeDefinitionFailedBody.
 */
package com.rallerel.player.player.task;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AsyncChangeDefinitionFailedClosure extends AroundClosure {

    public AsyncChangeDefinitionFailedClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] junk) {
        // Only two slots are read here: {task, joinPoint}. The array passed to run is ignored.
        Object[] values = state;

        PlayerAsyncTask.asyncChangeDefinitionFailedBody(((PlayerAsyncTask) (values[0])), (JoinPoint) values[1]);
        return null;
    }
}
