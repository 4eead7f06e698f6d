/*
 * Holds the arguments packed by PlayerAsyncTask.asyncGetUrlSuccess after the URL response and the
 * free-URL update have arrived, and forwards them to asyncGetUrlSuccessBody.
 */
package com.rallerel.player.player.task;

import com.rallerel.player.bean.PlayerSourceInfo;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.bean.PlayerUrlEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AsyncGetUrlSuccessClosure extends AroundClosure {

    public AsyncGetUrlSuccessClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] junk) throws Throwable {
        // The layout is {task, requestUrl, entity, url entity, info, joinPoint}. All of these are
        // object references, so nothing needs unboxing here.
        Object[] values = state;

        PlayerAsyncTask.asyncGetUrlSuccessBody(((PlayerAsyncTask) (values[0])), ((String) (values[1])), ((PlayerSourceRouterEntity) (values[2])), ((PlayerUrlEntity) (values[3])), ((PlayerSourceInfo) (values[4])), (JoinPoint) values[5]);
        return null;
    }
}
