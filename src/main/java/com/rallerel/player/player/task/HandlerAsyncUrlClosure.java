/*
 * Holds PlayerAsyncTask.handlerAsyncUrl for the try/catch aspect, and runs handlerAsyncUrlBody,
 * which validates the target before any request is made.
 */
package com.rallerel.player.player.task;

import com.rallerel.player.bean.PlayerSourceRouterEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HandlerAsyncUrlClosure extends AroundClosure {

    public HandlerAsyncUrlClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] junk) throws Throwable {
        // The layout is {task, entity, joinPoint}. The entity may be null; the body treats that as
        // a failure.
        Object[] values = state;

        PlayerAsyncTask.handlerAsyncUrlBody(((PlayerAsyncTask) (values[0])), ((PlayerSourceRouterEntity) (values[1])), (JoinPoint) values[2]);
        return null;
    }
}
