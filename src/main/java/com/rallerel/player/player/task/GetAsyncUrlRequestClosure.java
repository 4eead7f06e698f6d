/*
 * Holds PlayerAsyncTask.getAsyncUrlRequest for the aspect, and runs getAsyncUrlRequestBody, which
 * starts the HTTP request for the target definition's play URL.
 */
package com.rallerel.player.player.task;

import com.rallerel.player.bean.PlayerSourceRouterEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GetAsyncUrlRequestClosure extends AroundClosure {

    public GetAsyncUrlRequestClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] junk) throws Throwable {
        // The layout is {task, entity, joinPoint}, matching the array built in getAsyncUrlRequest.
        Object[] values = state;

        PlayerAsyncTask.getAsyncUrlRequestBody(((PlayerAsyncTask) (values[0])), ((PlayerSourceRouterEntity) (values[1])), (JoinPoint) values[2]);
        return null;
    }
}
