/*
 * Holds the packed arguments of PlayerAsyncTask.asyncChangeDefinition so that
 * LibTryCatchRuntimeAspect can run them, and hands them to asyncChangeDefinitionBody when run.
 */
package com.rallerel.player.player.task;

import com.rallerel.player.bean.PlayerSourceRouterEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AsyncChangeDefinitionClosure extends AroundClosure {

    public AsyncChangeDefinitionClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] junk) throws Throwable {
        // The state array is built as {task, entity, joinPoint}, and the casts below depend on
        // that order. The array passed to run is ignored.
        Object[] values = state;

        PlayerAsyncTask.asyncChangeDefinitionBody(((PlayerAsyncTask) (values[0])), ((PlayerSourceRouterEntity) (values[1])), (JoinPoint) values[2]);
        return null;
    }
}
