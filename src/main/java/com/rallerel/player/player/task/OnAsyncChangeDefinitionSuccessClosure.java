/*
 * Holds PlayerAsyncTask.onAsyncChangeDefinitionSuccess for the aspect, and runs
 * onAsyncChangeDefinitionSuccessBody after a switch completes.
 */
package com.rallerel.player.player.task;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnAsyncChangeDefinitionSuccessClosure extends AroundClosure {

    public OnAsyncChangeDefinitionSuccessClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] junk) throws Throwable {
        // Reads {task, joinPoint}. The array passed to run is ignored.
        Object[] values = state;

        PlayerAsyncTask.onAsyncChangeDefinitionSuccessBody(((PlayerAsyncTask) (values[0])), (JoinPoint) values[1]);
        return null;
    }
}
