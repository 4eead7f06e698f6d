/*
 * Lets LibTryCatchRuntimeAspect run DurationCallback.successBody: run casts state[0..2] to the
 * callback, the ClingResponse and the JoinPoint, passes on any throwable and returns null.
 */
package com.rallerel.player.touping;

import com.rallerel.player.touping.entity.ClingResponse;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class DurationCallbackSuccessClosure extends AroundClosure {
    public DurationCallbackSuccessClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        DurationCallback.successBody((DurationCallback) (state[0]), (ClingResponse) (state[1]), (JoinPoint) state[2]);
        return null;
    }
}
