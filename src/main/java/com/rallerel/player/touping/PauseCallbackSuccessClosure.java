/*
 * Lets LibTryCatchRuntimeAspect run PauseCallback.successBody: run casts state into the callback,
 * the ClingResponse and the JoinPoint, in that order, and returns null.
 */
package com.rallerel.player.touping;

import com.rallerel.player.touping.entity.ClingResponse;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class PauseCallbackSuccessClosure extends AroundClosure {
    public PauseCallbackSuccessClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        PauseCallback.successBody((PauseCallback) (state[0]), (ClingResponse) (state[1]), (JoinPoint) state[2]);
        return null;
    }
}
