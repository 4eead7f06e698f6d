/*
 * Holds PlayerAsyncTask.getAsyncRequestUrl for the try/catch aspect. Unlike the other closures, it
 * returns the body's String so that the wrapper can hand it back.
 */
package com.rallerel.player.player.task;

import com.rallerel.player.bean.PlayerSourceRouterEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GetAsyncRequestUrlClosure extends AroundClosure {

    public GetAsyncRequestUrlClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] junk) {
        Object[] values = state;

        // The request URL travels back through the aspect as this return value, and the wrapper
        // casts it to String.
        Object ret = PlayerAsyncTask.getAsyncRequestUrlBody(((PlayerAsyncTask) (values[0])), ((PlayerSourceRouterEntity) (values[1])), (JoinPoint) values[2]);
        return ret;
    }
}
