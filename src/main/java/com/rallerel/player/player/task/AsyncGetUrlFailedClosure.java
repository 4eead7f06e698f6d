/*
 * Holds the failed URL-request arguments packed by PlayerAsyncTask.asyncGetUrlFailed, and passes
 * them to asyncGetUrlFailedBody, which derives an error code and retries.
 */
package com.rallerel.player.player.task;

import com.rallerel.player.bean.PlayerSourceInfo;
import com.rallerel.player.bean.PlayerSourceRouterEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AsyncGetUrlFailedClosure extends AroundClosure {

    public AsyncGetUrlFailedClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] junk) throws Throwable {
        // The layout is {task, requestUrl, entity, boxed httpCode, throwable, info, joinPoint}.
        // Any change to the wrapper's array order must be mirrored in these seven indices.
        Object[] values = state;

        PlayerAsyncTask.asyncGetUrlFailedBody(((PlayerAsyncTask) (values[0])), ((String) (values[1])), ((PlayerSourceRouterEntity) (values[2])), Conversions.intValue(values[3]), ((Throwable) (values[4])), ((PlayerSourceInfo) (values[5])), (JoinPoint) values[6]);
        return null;
    }
}
