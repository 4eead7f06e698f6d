/*
 * Lets LibTryCatchRuntimeAspect run PlayCallback.successBody: run casts state into the callback,
 * the ClingResponse and the JoinPoint, passes on any throwable and returns null.
 */
package com.rallerel.player.touping;

import com.rallerel.player.touping.entity.ClingResponse;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class PlayCallbackSuccessClosure extends AroundClosure {
    public PlayCallbackSuccessClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        PlayCallback.successBody((PlayCallback) (state[0]), (ClingResponse) (state[1]), (JoinPoint) state[2]);
        return null;
    }
}
