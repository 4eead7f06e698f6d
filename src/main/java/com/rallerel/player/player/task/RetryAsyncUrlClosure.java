/*
 * Holds the arguments of PlayerAsyncTask.retryAsyncUrl for the aspect, and passes them to
 * retryAsyncUrlBody, which chooses between the next domain and a final failure.
 */
package com.rallerel.player.player.task;

import com.rallerel.player.bean.PlayerSourceInfo;
import com.rallerel.player.bean.PlayerSourceRouterEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RetryAsyncUrlClosure extends AroundClosure {

    public RetryAsyncUrlClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] junk) throws Throwable {
        // The layout is {task, requestUrl, entity, errorCode, boxed httpCode, info, joinPoint}.
        // The error code stays a String, and only the HTTP code needs unboxing.
        Object[] values = state;

        PlayerAsyncTask.retryAsyncUrlBody(((PlayerAsyncTask) (values[0])), ((String) (values[1])), ((PlayerSourceRouterEntity) (values[2])), ((String) (values[3])), Conversions.intValue(values[4]), ((PlayerSourceInfo) (values[5])), (JoinPoint) values[6]);
        return null;
    }
}
