/*
 * Lets LibTryCatchRuntimeAspect run PauseCallback.failBody: run casts state into the callback, the
 * ClingResponse and the JoinPoint, in that order, and returns null.
 */
package com.rallerel.player.touping;

import com.rallerel.player.touping.entity.ClingResponse;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class PauseCallbackFailClosure extends AroundClosure {
    public PauseCallbackFailClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        PauseCallback.failBody((PauseCallback) (state[0]), (ClingResponse) (state[1]), (JoinPoint) state[2]);
        return null;
    }
}
