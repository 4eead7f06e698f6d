/*
 * Lets LibTryCatchRuntimeAspect run DurationCallback.failBody: run reads the callback, the
 * ClingResponse and the JoinPoint from state in that order and returns null.
 */
package com.rallerel.player.touping;

import com.rallerel.player.touping.entity.ClingResponse;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class DurationCallbackFailClosure extends AroundClosure {
    public DurationCallbackFailClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        DurationCallback.failBody((DurationCallback) (state[0]), (ClingResponse) (state[1]), (JoinPoint) state[2]);
        return null;
    }
}
