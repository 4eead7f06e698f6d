/*
 * Holds the call of PlayerAsyncTask.asyncChangeDefinitionPrepared for the try/catch aspect, and
 * forwards the task and join point to asyncChangeDefinitionPreparedBody.
 */
package com.rallerel.player.player.task;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AsyncChangeDefinitionPreparedClosure extends AroundClosure {

    public AsyncChangeDefinitionPreparedClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] junk) throws Throwable {
        // Reads {task, joinPoint} from the state that the wrapper packed. The array passed to run
        // is ignored.
        Object[] values = state;

        PlayerAsyncTask.asyncChangeDefinitionPreparedBody(((PlayerAsyncTask) (values[0])), (JoinPoint) values[1]);
        return null;
    }
}
